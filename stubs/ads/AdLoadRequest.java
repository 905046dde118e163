// Stand-in for the ad service's ad request.
package ads;

public class AdLoadRequest {

    public AdLoadRequest(Builder builder) {
    }

    public static class Builder {
    }
}
