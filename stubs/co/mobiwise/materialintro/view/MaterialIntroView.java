// Stand-in for MaterialIntroView 1.6.0 (co.mobiwise.materialintro): a dark overlay over the
// activity with the info text next to the target and a frame around it. A tap removes it, clicks
// the target if asked and tells the listener the usage id. Focus, shape and animation options are
// accepted but the mark is always a rectangle frame.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {

    private final Builder builder;
    private final TextView textView;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();
    private final int gap;

    MaterialIntroView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        gap = Math.round(16 * getResources().getDisplayMetrics().density);
        setBackgroundColor(0xB3000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(gap / 4f);
        textView = new TextView(context);
        textView.setText(builder.infoText);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(gap, gap, gap, gap);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Puts the text below the target, or above it when there is no room below. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        builder.target.getLocationInWindow(target);
        int x = target[0] - own[0];
        int y = target[1] - own[1];
        targetRect.set(x, y, x + builder.target.getWidth(), y + builder.target.getHeight());
        int height = textView.getMeasuredHeight();
        int textTop = targetRect.bottom + gap;
        if (textTop + height > getHeight()) {
            textTop = Math.max(0, targetRect.top - gap - height);
        }
        textView.layout(0, textTop, getWidth(), textTop + height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawRect(targetRect, framePaint);
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (builder.performClick) {
            builder.target.performClick();
        }
        if (builder.listener != null) {
            builder.listener.onUserClicked(builder.usageId);
        }
    }

    public static class Builder {

        private final Activity activity;
        private View target;
        private String usageId;
        private String infoText;
        private int delayMillis;
        private boolean performClick;
        private MaterialIntroListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focus) {
            return this;
        }

        public Builder setShape(ShapeType shape) {
            return this;
        }

        /**
         * Here the id is only handed to the listener, and show() adds the overlay every time. The
         * library itself records shown ids and skips a prompt whose id was already shown.
         */
        public Builder setUsageId(String usageId) {
            this.usageId = usageId;
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder setInfoText(String infoText) {
            this.infoText = infoText;
            return this;
        }

        public Builder setListener(MaterialIntroListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            return this;
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder enableIcon(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            this.performClick = performClick;
            return this;
        }

        /** Adds the prompt over the activity's content after the delay. */
        public MaterialIntroView show() {
            final MaterialIntroView view = new MaterialIntroView(activity, this);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                    content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }, delayMillis);
            return view;
        }
    }
}
