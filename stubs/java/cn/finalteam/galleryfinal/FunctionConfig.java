/*
 * Stand-in for GalleryFinal's picking options (see GalleryFinal): the builder calls the app makes.
 */
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    /**
     * Setters ignore their arguments and build keeps no options; GalleryFinal's builder stores
     * them.
     */
    public static class Builder {
        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setCropHeight(int height) {
            return this;
        }

        public Builder setCropWidth(int width) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
