/*
 * Builds one action card from the action layout, filling its icon background colour, icon, title,
 * description and action text from resource ids. The card is inflated with root only for layout
 * params and is not attached, so the caller must add it.
 */
package phone.cleaner.speed.booster.truecleaner.util;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import phone.cleaner.speed.booster.truecleaner.R;

public class ActionCardFactory {

    public static ViewGroup createActionCard(Context context, ViewGroup root, int bgColor, int imageId, int title, int desc, int action) {
        // The action layout's root must be a CardView, or this cast throws.
        CardView view = (CardView) LayoutInflater.from(context).inflate(R.layout.action, root, false);
        FrameLayout layoutImage = (FrameLayout) view.findViewById(R.id.layout_image);
        ImageView imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        TextView textTitle = (TextView) view.findViewById(R.id.text_title);
        TextView textDesc = (TextView) view.findViewById(R.id.text_desc);
        TextView textAction = (TextView) view.findViewById(R.id.text_action);

        // bgColor is a colour resource id resolved through ContextCompat, not a colour value.
        layoutImage.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, bgColor));
        imageIcon.setImageResource(imageId);
        textTitle.setText(context.getString(title));
        textDesc.setText(context.getString(desc));
        textAction.setText(context.getString(action));

        return view;
    }
}
