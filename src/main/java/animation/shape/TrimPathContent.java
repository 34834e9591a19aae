/*
 * Holds the start, end and offset animations of a trim for one shape layer and relays their
 * changes. All three animations are added to the layer and report to this object. onValueChanged
 * forwards each change to every listener registered through addListener, such as fill contents
 * that merge this trim into their paths. Consumers read the merge mode to decide whether to apply
 * the trim simultaneously.
 */
package animation.shape;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.content.ShapeTrimPath;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {

    /**
     * Receivers of forwarded changes, added by addListener and never removed.
     */
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    private final String name;
    private final boolean hidden;
    private final ShapeTrimPath.Type mergeMode;
    private final BaseKeyframeAnimation<?, Float> startAnimation;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;
    private final BaseKeyframeAnimation<?, Float> endAnimation;

    public TrimPathContent(BaseLayer layer, ShapeTrimPath shapeTrim) {
        this.name = shapeTrim.getName();
        this.hidden = shapeTrim.isHidden();
        this.mergeMode = shapeTrim.getType();

        this.startAnimation = shapeTrim.getStart().createAnimation();
        this.offsetAnimation = shapeTrim.getOffset().createAnimation();
        this.endAnimation = shapeTrim.getEnd().createAnimation();

        layer.addAnimation(startAnimation);
        layer.addAnimation(this.offsetAnimation);
        layer.addAnimation(endAnimation);


        startAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * A trim takes nothing from its neighbours; consumers find it instead in their own
     * setContents.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

    }

    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offsetAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return endAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return startAnimation;
    }

    /**
     * Package-private, so consumers in this package can check whether to merge this trim.
     */
    ShapeTrimPath.Type getMergeMode() {
        return mergeMode;
    }

    public boolean isHidden() {
        return hidden;
    }
}
