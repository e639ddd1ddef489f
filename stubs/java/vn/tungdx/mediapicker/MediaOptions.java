// Stand-in for vn.tungdx.mediapicker's MediaOptions: what the picker offers (photos or a video, one or several).
package vn.tungdx.mediapicker;

public class MediaOptions {
    private final boolean video;
    private final boolean multiple;

    private MediaOptions(boolean video, boolean multiple) {
        this.video = video;
        this.multiple = multiple;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public static class Builder {
        private boolean video;
        private boolean multiple;

        public Builder selectPhoto() {
            video = false;
            return this;
        }

        public Builder selectVideo() {
            video = true;
            return this;
        }

        public Builder canSelectMultiPhoto(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        public Builder canSelectMultiVideo(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(video, multiple);
        }
    }
}
