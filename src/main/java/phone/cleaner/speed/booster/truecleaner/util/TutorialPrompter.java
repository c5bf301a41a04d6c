package phone.cleaner.speed.booster.truecleaner.util;

import android.app.Activity;
import android.view.View;

import b.a.a.c.b_2;
import b.a.a.c.c;
import b.a.a.c.f;
import b.a.a.f.a_2.a_3;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;

/**
 * One prompt per target view, in array order; each nextPrompt call advances one step.
 */
public class TutorialPrompter {

    private Activity activity;
    private View[] targets;
    private int stepIndex;
    private int tutorialId;

    public TutorialPrompter(Activity activity, View[] targets) {
        this.activity = activity;
        // A new id is taken for each instance and prefixes every step key.
        this.tutorialId = AppSettings.getInstance().incrementTutorId();
        this.targets= targets;
    }

    /**
     * Returns null when targets is null, when all targets are used, or past the sixth step.
     */
    public a_3 nextPrompt() {
        a_3 prompt = null;

        if (targets != null && targets.length > stepIndex) {
            View target = targets[stepIndex];

            prompt = new a_3(activity);
            prompt.a(target);
            prompt.d(true);
            prompt.a(false);
            prompt.a(c.CENTER);
            prompt.a(b_2.MINIMUM);
            // Key example: id 3 at step 0 gives "3_T_0".
            prompt.b(tutorialId + "_T_" + stepIndex);
            prompt.a(f.RECTANGLE);
            prompt.b(true);

            // Incremented before the switch, so case 1 handles the first target.
            stepIndex++;

            switch (stepIndex) {
                case 1:
                    prompt.c(false);
                    // Only the first step passes 1000 here; later steps pass 0.
                    prompt.a(1000);
                    prompt.a(activity.getString(R.string.tut_storage_desc));
                    break;
                case 2:
                    prompt.c(false);
                    prompt.a(0);
                    prompt.a(activity.getString(R.string.tut_ram_desc));
                    break;
                case 3:
                    prompt.c(false);
                    prompt.a(0);
                    prompt.a(activity.getString(R.string.tut_junk));
                    break;
                case 4:
                    prompt.c(false);
                    prompt.a(0);
                    prompt.a(activity.getString(R.string.tut_ram));
                    break;
                case 5:
                    prompt.c(false);
                    prompt.a(0);
                    prompt.a(activity.getString(R.string.tut_cpu));
                    break;
                case 6:
                    prompt.c(false);
                    prompt.a(0);
                    prompt.a(activity.getString(R.string.tut_more));
                    // Runs only when a sixth prompt is built.
                    AppSettings.getInstance().setTutorShown(false);
                    break;
                default:
                    // no prompt beyond the sixth step
                    return null;
            }
        }
        return prompt;
    }
}
