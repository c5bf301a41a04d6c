/*
 * Shows a dialog that asks the user to rate the app, with a message containing the stored junk
 * size. ButterKnife binds the message field in onCreateView, and the binding is released in
 * onDestroyView. The later and rate-us buttons both post CheckState(false) on the default EventBus
 * and then dismiss the dialog. Rate-us also opens the store page for this package and clears the
 * rate-pending setting.
 */
package phone.cleaner.speed.booster.truecleaner.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.event.CheckState;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

public class RateFragment extends DialogFragment {
    private Unbinder unbinder;

    @BindView(R.id.text_message)
    TextView textMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_rate, container);

        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Show at least 1 GB in the message
        long size = AppSettings.getInstance().getJunkSize();
        // 1024 * 1024 * 1024 is 1,073,741,824, which still fits in an int; for example, a stored
        // 500 MB is raised to that value before it is formatted.
        if (size <= 1024 * 1024 * 1024) {
            size = 1024 * 1024 * 1024;
        }

        textMsg.setText(getString(R.string.rate_message, SizeFormatter.formatSize(getActivity(), size)));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window.requestFeature must be called before the dialog gets its content, so it is done
        // here on the freshly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.button_later)
    public void onLater() {
        EventBus.getDefault().post(new CheckState(false));
        dismiss();
    }

    @OnClick(R.id.button_rate_us)
    public void onRateUs() {
        SizeFormatter.openStore(getActivity(), getActivity().getPackageName());
        // Only the rate path clears the pending flag; onLater leaves it as it is.
        AppSettings.getInstance().setRatePending(false);
        EventBus.getDefault().post(new CheckState(false));
        dismiss();
    }
}
