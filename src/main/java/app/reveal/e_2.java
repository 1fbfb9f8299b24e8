package app.reveal;

import android.animation.TypeEvaluator;
import android.util.Property;

/**
 * A widget that can be revealed in a circle; a View implements it.
 */
public interface e_2 {

    /**
     * Builds the reveal cache, at animation start.
     */
    void a();

    /**
     * Drops the reveal cache, at animation end.
     */
    void b();

    e_3 getRevealInfo();

    void setRevealInfo(e_3 revealInfo);

    /**
     * The reveal info: centre x, centre y and radius.
     */
    class e_3 {
        public float a;
        public float b;
        public float c;

        public e_3(float centerX, float centerY, float radius) {
            this.a = centerX;
            this.b = centerY;
            this.c = radius;
        }
    }

    /**
     * Reads and writes a widget's reveal info.
     */
    class c_2 extends Property<e_2, e_3> {
        public static final Property<e_2, e_3> a = new c_2("circularReveal");

        public c_2(String name) {
            super(e_3.class, name);
        }

        @Override
        public e_3 get(e_2 widget) {
            return widget.getRevealInfo();
        }

        @Override
        public void set(e_2 widget, e_3 revealInfo) {
            widget.setRevealInfo(revealInfo);
        }
    }

    /**
     * Interpolates the centre and the radius.
     */
    class b_2 implements TypeEvaluator<e_3> {
        public static final TypeEvaluator<e_3> b = new b_2();

        @Override
        public e_3 evaluate(float fraction, e_3 startValue, e_3 endValue) {
            return new e_3(startValue.a + fraction * (endValue.a - startValue.a),
                    startValue.b + fraction * (endValue.b - startValue.b),
                    startValue.c + fraction * (endValue.c - startValue.c));
        }
    }
}
