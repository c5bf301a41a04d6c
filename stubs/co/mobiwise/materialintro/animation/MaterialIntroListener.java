// Stand-in for MaterialIntroView 1.6.0 (co.mobiwise.materialintro): told when the user taps a prompt.
package co.mobiwise.materialintro.animation;

public interface MaterialIntroListener {

    void onUserClicked(String materialIntroViewId);
}
