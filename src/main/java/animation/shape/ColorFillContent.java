/*
 * Fills a layer's shape with a solid color whose value comes from a keyframe animation, and can
 * tint it with a color filter supplied through a value callback. The constructor registers the
 * color animation with the layer and listens to it. addValueCallback swaps in callbacks for the
 * color or rebuilds the filter animation. draw copies the current values into the inherited paint
 * before the base class renders.
 */
package animation.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import animation.ValueCallback;
import com.airbnb.lottie.LottieDrawable;
import keyframe.BaseKeyframeAnimation;
import keyframe.ColorFilterAnimation;
import keyframe.IntegerKeyframeAnimation;
import layer.BaseLayer;
import model.SolidFill;
import property.LottieProperty;

public class ColorFillContent extends BaseFillContent {

    private final String name;
    private final boolean hidden;
    private final BaseLayer layer;
    /**
     * Color as an int; draw casts this to IntegerKeyframeAnimation, so createAnimation must return
     * that type.
     */
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;

    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ColorFillContent(LottieDrawable lottieDrawable, BaseLayer layer, SolidFill fillContent) {
        super(lottieDrawable, layer, fillContent.getOpacity().createAnimation(), fillContent.getCapAnimation().createAnimation(), fillContent.getCapType(), fillContent.getJoinType(), fillContent.getMiterLimit(), fillContent.getDashPattern(), fillContent.getDashOffset());
        this.layer = layer;
        this.name = fillContent.getName();
        this.hidden = fillContent.isHidden();

        this.colorAnimation = fillContent.getColor().createAnimation();
        this.colorAnimation.addUpdateListener(this);
        layer.addAnimation(this.colorAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);

        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The previous filter animation is removed from the layer before it is replaced or
            // cleared, so the layer no longer holds it.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(this.colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ColorFilterAnimation<ColorFilter, ColorFilter>((ValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden fill draws nothing and skips the base draw as well.
        if (hidden) {
            return;
        }
        paint.setColor(((IntegerKeyframeAnimation) colorAnimation).getIntValue());

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha);
    }
}
