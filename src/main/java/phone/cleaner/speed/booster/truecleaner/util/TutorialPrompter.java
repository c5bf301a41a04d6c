/*
 * Builds MaterialIntroView prompts one target view at a time, each highlighting its view as a
 * rectangle with the tutorial text for its step. The constructor takes a new tutorial id from
 * AppSettings, and each prompt's usage id joins it with the step, e.g. id 3 at step 0 gives
 * "3_T_0". nextPrompt only builds the next builder and advances the step; showing it is left to
 * the caller, and building the sixth also clears the pending-tutorial flag in AppSettings.
 */
package phone.cleaner.speed.booster.truecleaner.util;

import android.app.Activity;
import android.view.View;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;

public class TutorialPrompter {

    private Activity activity;
    private View[] targets;
    /**
     * Index of the next target; it only grows, so each prompt is built once per instance.
     */
    private int stepIndex;
    private int tutorialId;

    public TutorialPrompter(Activity activity, View[] targets) {
        this.activity = activity;
        this.tutorialId = AppSettings.getInstance().incrementTutorId();
        this.targets= targets;
    }

    public MaterialIntroView.Builder nextPrompt() {
        MaterialIntroView.Builder prompt = null;

        // Returns null when targets is null or every target has had its prompt.
        if (targets != null && targets.length > stepIndex) {
            View target = targets[stepIndex];

            prompt = new MaterialIntroView.Builder(activity);
            prompt.setTarget(target);
            prompt.performClick(true);
            prompt.enableFadeAnimation(false);
            prompt.setFocusGravity(FocusGravity.CENTER);
            prompt.setFocusType(Focus.MINIMUM);
            prompt.setUsageId(tutorialId + "_T_" + stepIndex);
            prompt.setShape(ShapeType.RECTANGLE);
            prompt.enableDotAnimation(true);

            // Incremented before the switch, so targets[0] hits case 1 and gets the storage text
            // and a 1000 ms delay.
            stepIndex++;

            // With more than six targets, the seventh call still advances stepIndex but returns
            // null, as does each later one.
            switch (stepIndex) {
                case 1:
                    prompt.enableIcon(false);
                    prompt.setDelayMillis(1000);
                    prompt.setInfoText(activity.getString(R.string.tut_storage_desc));
                    break;
                case 2:
                    prompt.enableIcon(false);
                    prompt.setDelayMillis(0);
                    prompt.setInfoText(activity.getString(R.string.tut_ram_desc));
                    break;
                case 3:
                    prompt.enableIcon(false);
                    prompt.setDelayMillis(0);
                    prompt.setInfoText(activity.getString(R.string.tut_junk));
                    break;
                case 4:
                    prompt.enableIcon(false);
                    prompt.setDelayMillis(0);
                    prompt.setInfoText(activity.getString(R.string.tut_ram));
                    break;
                case 5:
                    prompt.enableIcon(false);
                    prompt.setDelayMillis(0);
                    prompt.setInfoText(activity.getString(R.string.tut_cpu));
                    break;
                case 6:
                    prompt.enableIcon(false);
                    prompt.setDelayMillis(0);
                    prompt.setInfoText(activity.getString(R.string.tut_more));
                    AppSettings.getInstance().setTutorPending(false);
                    break;
                default:
                    // no prompt beyond the sixth step
                    return null;
            }
        }
        return prompt;
    }
}
