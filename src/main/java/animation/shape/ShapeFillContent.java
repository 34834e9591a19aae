/*
 * Supplies the fill outline of a shape as an Android Path, taken from an animated shape path and
 * cached until something changes. The constructor hooks the path animation to the layer and to
 * this object. setContents, run with the sibling contents, feeds simultaneous trim paths into a
 * PathMerger and hands shape paths to the animation. A change from either source reaches
 * onValueChanged, which clears the cache and asks the drawable to redraw, and getPath then
 * rebuilds on its next call.
 */
package animation.shape;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import keyframe.BaseKeyframeAnimation;
import keyframe.ShapeKeyframeAnimation;
import layer.BaseLayer;
import model.ShapeFill;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class ShapeFillContent implements PathContent, BaseKeyframeAnimation.AnimationListener {

    private final String name;
    private final boolean hidden;
    private final LottieDrawable drawable;
    private final Path path = new Path();
    private final PathMerger pathMerger = new PathMerger();
    private final ShapeKeyframeAnimation pathAnimation;
    /**
     * True while path matches the current animation value; invalidate clears it.
     */
    private boolean pathValid;

    public ShapeFillContent(
            LottieDrawable drawable,
            BaseLayer layer,
            ShapeFill shapeFill) {
        this.name = shapeFill.getName();
        this.hidden = shapeFill.isHidden();
        this.drawable = drawable;
        this.pathAnimation = shapeFill.getShapePath().createAnimation();
        layer.addAnimation(pathAnimation);
        pathAnimation.addUpdateListener(this);
    }

    private void invalidate() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public Path getPath() {
        if (pathValid) return path;

        path.reset();

        if (hidden) {
            pathValid = true;
            return path;
        }

        Path pathVal = pathAnimation.getValue();
        // With no animated value yet, the reset, empty path is returned without caching, so the
        // next call tries again.
        if (pathVal == null) {
            return path;
        }
        path.set(pathVal);
        // Even-odd filling makes overlapping sub-paths leave holes instead of being filled twice.
        path.setFillType(Path.FillType.EVEN_ODD);
        pathMerger.apply(path);
        pathValid = true;

        return path;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<ShapePath> shapePaths = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).getMergeMode() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathContent trimPath = (TrimPathContent) content;
                pathMerger.addTrimPath(trimPath);
                trimPath.addListener(this);
            } else if (content instanceof ShapePath) {
                // The list is built lazily, so the animation receives null when no shape path
                // comes before this fill.
                if (shapePaths == null) {
                    shapePaths = new ArrayList<>();
                }
                shapePaths.add((ShapePath) content);
            }
        }
        pathAnimation.setContents(shapePaths);
    }
}
