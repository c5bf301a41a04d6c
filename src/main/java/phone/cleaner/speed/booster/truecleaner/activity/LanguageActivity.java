/*
 * Lists languages from three parallel string arrays in a vertical RecyclerView. When a language is
 * chosen, it stores that language and restarts the app. onCreate binds the list through
 * ButterKnife, builds the items with loadLanguages and hands them, together with this activity, to
 * LanguageAdapter. onLanguageSelected is the public entry point for a chosen LabelInfo.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.adapter.LanguageAdapter;
import phone.cleaner.speed.booster.truecleaner.data.LabelInfo;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.util.LocaleHelper;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

public class LanguageActivity extends BaseActivity {

    private LanguageAdapter adapter;
    @BindView(R.id.list_content)
    RecyclerView listContent;

    /**
     * Entry i joins language_id[i] as title, language_name[i] as desc and language_action[i] as
     * hint. language_id sets the count, so the other two arrays need at least as many entries, or
     * the loop throws ArrayIndexOutOfBoundsException. The title is the value later passed to
     * persistLanguage.
     */
    private ArrayList<LabelInfo> loadLanguages() {
        ArrayList<LabelInfo> list = new ArrayList<>();
        String[] ids = getResources().getStringArray(R.array.language_id);
        String[] names = getResources().getStringArray(R.array.language_name);
        String[] actions = getResources().getStringArray(R.array.language_action);
        for (int i = 0; i < ids.length; i++) {
            LabelInfo info = new LabelInfo();
            info.title = ids[i];
            info.desc = names[i];
            info.hint = actions[i];

            list.add(info);
        }
        return list;
    }

    /**
     * A null item or an empty title is ignored. The locale-pending flag is cleared before the
     * restart so MainActivity does not send the user back here on the next launch. The restart
     * comes last because it leaves this screen.
     */
    public void onLanguageSelected(LabelInfo labelInfo) {
        if (labelInfo != null && !TextUtils.isEmpty(labelInfo.title)) {
            LocaleHelper.persistLanguage(this, labelInfo.title);
            AppSettings.getInstance().setLocalePending(false);
            // The event name is built from the stored id, so an id of de logs language_de.
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("language_" + labelInfo.title, null);
            SizeFormatter.restartApp(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        // bind must follow setContentView, because the binding looks up list_content in the
        // inflated layout and throws if it is missing.
        ButterKnife.bind(this);

        listContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listContent.setHasFixedSize(true);
        listContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new LanguageAdapter(this, loadLanguages());
        listContent.setAdapter(adapter);
    }
}
