// Stand-in for the ads SDK's ad request.
package unnamed;

public class AdParams {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdParams build() {
            return new AdParams();
        }
    }
}
