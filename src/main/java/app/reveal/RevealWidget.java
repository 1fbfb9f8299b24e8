package app.reveal;

import android.animation.TypeEvaluator;
import android.util.Property;

/**
 * A widget that can be revealed in a circle; a View implements it.
 */
public interface RevealWidget {

    /**
     * Builds the reveal cache, at animation start.
     */
    void buildRevealCache();

    /**
     * Drops the reveal cache, at animation end.
     */
    void destroyRevealCache();

    RevealInfo getRevealInfo();

    void setRevealInfo(RevealInfo revealInfo);

    /**
     * The reveal info: centre x, centre y and radius.
     */
    class RevealInfo {
        /**
         * The fields are public and mutable, but the evaluator never changes either end and always
         * returns a new instance.
         */
        public float centerX;
        public float centerY;
        public float radius;

        public RevealInfo(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    /**
     * Reads and writes a widget's reveal info.
     */
    class RevealInfoProperty extends Property<RevealWidget, RevealInfo> {
        /**
         * One shared instance, named "circularReveal", whose value type is RevealInfo.
         */
        public static final Property<RevealWidget, RevealInfo> CIRCULAR_REVEAL = new RevealInfoProperty("circularReveal");

        public RevealInfoProperty(String name) {
            super(RevealInfo.class, name);
        }

        @Override
        public RevealInfo get(RevealWidget widget) {
            return widget.getRevealInfo();
        }

        @Override
        public void set(RevealWidget widget, RevealInfo revealInfo) {
            widget.setRevealInfo(revealInfo);
        }
    }

    /**
     * Interpolates the centre and the radius.
     */
    class RevealInfoEvaluator implements TypeEvaluator<RevealInfo> {
        public static final TypeEvaluator<RevealInfo> CIRCULAR_REVEAL = new RevealInfoEvaluator();

        @Override
        public RevealInfo evaluate(float fraction, RevealInfo startValue, RevealInfo endValue) {
            // Each field is interpolated linearly: at fraction 0.5, from radius 0 to 100, the
            // radius is 50. The centre moves the same way. A null start or end value throws
            // NullPointerException.
            return new RevealInfo(startValue.centerX + fraction * (endValue.centerX - startValue.centerX),
                    startValue.centerY + fraction * (endValue.centerY - startValue.centerY),
                    startValue.radius + fraction * (endValue.radius - startValue.radius));
        }
    }
}
