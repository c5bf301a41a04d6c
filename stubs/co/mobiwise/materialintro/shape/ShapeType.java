// Stand-in for MaterialIntroView 1.6.0 (co.mobiwise.materialintro): the shape of the focus.
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    CIRCLE, RECTANGLE
}
