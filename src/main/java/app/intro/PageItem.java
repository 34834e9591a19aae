/*
 * Models the start-page entries, each reporting an integer type that the adapter uses as its view
 * type. IntroPage is an immutable value holding an image, title and description, optional
 * backgrounds, shader colours, paddings and next-page button values, with equality over all eleven
 * fields. SpacerItem is one shared instance with type 2.
 */
package app.intro;

import app.language.config.PaddingUiConfig;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public interface PageItem {
    int getType();

    final class IntroPage implements PageItem {
        private final int imageRes;
        private final String title;
        /**
         * May be null; the masked constructor's bit 4 sets it to null.
         */
        private final Integer backgroundRes;
        private final String description;
        /**
         * Must be non-null, because hashCode calls its hashCode without a check.
         */
        private final List<Integer> shader;
        private final PaddingUiConfig paddings;
        private final Integer rootBackgroundRes;
        private final String textNextPage;
        private final Integer textNextPageSize;
        private final Integer textNextPageColor;
        private final Integer backgroundResNextPage;

        /**
         * Stores every argument as given, with no null checks; shader keeps the caller's list, so
         * later changes to that list show in this page and in its hash.
         */
        public IntroPage(
                int imageRes,
                String title,
                Integer backgroundRes,
                String description,
                List<Integer> shader,
                PaddingUiConfig paddings,
                Integer rootBackgroundRes,
                String textNextPage,
                Integer textNextPageSize,
                Integer textNextPageColor,
                Integer backgroundResNextPage
        ) {
            this.imageRes = imageRes;
            this.title = title;
            this.backgroundRes = backgroundRes;
            this.description = description;
            this.shader = shader;
            this.paddings = paddings;
            this.rootBackgroundRes = rootBackgroundRes;
            this.textNextPage = textNextPage;
            this.textNextPageSize = textNextPageSize;
            this.textNextPageColor = textNextPageColor;
            this.backgroundResNextPage = backgroundResNextPage;
        }

        /**
         * Each set mask bit (1 << n) gives the parameter at position n its default: no background,
         * an empty description, no shader colours, zero paddings and no next-page button values.
         * imageRes and title have none.
         */
        public IntroPage(int imageRes, String title, Integer backgroundRes, String description,
                List<Integer> shader, PaddingUiConfig paddings, Integer rootBackgroundRes,
                String textNextPage, Integer textNextPageSize, Integer textNextPageColor,
                Integer backgroundResNextPage, int mask, DefaultConstructorMarker marker) {
            // For example, mask 4 | 16 = 20 turns backgroundRes into null and shader into an empty
            // list, and the other nine arguments pass through unchanged; bits 1 and 2 are never
            // read, so imageRes and title always pass through.
            this(imageRes, title, (mask & 4) != 0 ? null : backgroundRes,
                    (mask & 8) != 0 ? "" : description,
                    (mask & 16) != 0 ? Collections.<Integer>emptyList() : shader,
                    (mask & 32) != 0 ? new PaddingUiConfig() : paddings,
                    (mask & 64) != 0 ? null : rootBackgroundRes,
                    (mask & 128) != 0 ? null : textNextPage,
                    (mask & 256) != 0 ? null : textNextPageSize,
                    (mask & 512) != 0 ? null : textNextPageColor,
                    (mask & 1024) != 0 ? null : backgroundResNextPage);
        }

        public final Integer getBackgroundRes() {
            return backgroundRes;
        }

        public final Integer getBackgroundResNextPage() {
            return backgroundResNextPage;
        }

        public final String getDescription() {
            return description;
        }

        public final int getImageRes() {
            return imageRes;
        }

        public final PaddingUiConfig getPaddings() {
            return paddings;
        }

        /**
         * Compares all eleven fields, nulls included; any object that is not an IntroPage, such as
         * SpacerItem, is unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IntroPage)) {
                return false;
            }
            IntroPage other = (IntroPage) o;
            return imageRes == other.imageRes
                    && Objects.equals(title, other.title)
                    && Objects.equals(backgroundRes, other.backgroundRes)
                    && Objects.equals(description, other.description)
                    && Objects.equals(shader, other.shader)
                    && Objects.equals(paddings, other.paddings)
                    && Objects.equals(rootBackgroundRes, other.rootBackgroundRes)
                    && Objects.equals(textNextPage, other.textNextPage)
                    && Objects.equals(textNextPageSize, other.textNextPageSize)
                    && Objects.equals(textNextPageColor, other.textNextPageColor)
                    && Objects.equals(backgroundResNextPage, other.backgroundResNextPage);
        }

        public final Integer getRootBackgroundRes() {
            return rootBackgroundRes;
        }

        public final List<Integer> getShader() {
            return shader;
        }

        @Override
        public int getType() {
            // Any value other than 2 makes IntroAdapter inflate a text page, and 0 is used here.
            return 0;
        }

        public final String getTextNextPage() {
            return textNextPage;
        }

        @Override
        public int hashCode() {
            // title, description, shader and paddings are hashed without null checks, so a null in
            // any of them throws here; the six nullable fields add 0 when null.
            int result = Integer.hashCode(imageRes);
            result = result * 31 + title.hashCode();
            result = result * 31 + (backgroundRes == null ? 0 : backgroundRes.hashCode());
            result = result * 31 + description.hashCode();
            result = result * 31 + shader.hashCode();
            result = result * 31 + paddings.hashCode();
            result = result * 31 + (rootBackgroundRes == null ? 0 : rootBackgroundRes.hashCode());
            result = result * 31 + (textNextPage == null ? 0 : textNextPage.hashCode());
            result = result * 31 + (textNextPageSize == null ? 0 : textNextPageSize.hashCode());
            result = result * 31 + (textNextPageColor == null ? 0 : textNextPageColor.hashCode());
            result = result * 31 + (backgroundResNextPage == null ? 0 : backgroundResNextPage.hashCode());
            return result;
        }

        public final Integer getTextNextPageColor() {
            return textNextPageColor;
        }

        public final Integer getTextNextPageSize() {
            return textNextPageSize;
        }

        public final String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, with null fields shown as the text null.
            return "Intro(imageRes=" + imageRes + ", title=" + title + ", backgroundRes=" + backgroundRes
                    + ", description=" + description + ", shader=" + shader + ", paddings=" + paddings
                    + ", rootBackgroundRes=" + rootBackgroundRes + ", textNextPage=" + textNextPage
                    + ", textNextPageSize=" + textNextPageSize + ", textNextPageColor=" + textNextPageColor
                    + ", backgroundResNextPage=" + backgroundResNextPage + ")";
        }
    }

    final class SpacerItem implements PageItem {
        /**
         * The private constructor keeps this the only instance, and with no equals override every
         * comparison is by identity with it.
         */
        public static final SpacerItem INSTANCE = new SpacerItem();

        private SpacerItem() {}

        @Override
        public int getType() {
            // Matches the viewType == 2 check in IntroAdapter.onCreateViewHolder, which builds a
            // blank frame filling the parent.
            return 2;
        }
    }
}
