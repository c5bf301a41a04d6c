// Stand-in for MaterialIntroView 1.6.0 (co.mobiwise.materialintro): how much of the target is focused.
package co.mobiwise.materialintro.shape;

public enum Focus {
    ALL, MINIMUM, NORMAL
}
