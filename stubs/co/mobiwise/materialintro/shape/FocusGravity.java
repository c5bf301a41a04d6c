// Stand-in for MaterialIntroView 1.6.0 (co.mobiwise.materialintro): where on the target the focus sits.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    LEFT, CENTER, RIGHT
}
