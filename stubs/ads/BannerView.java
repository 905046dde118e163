// Stand-in for the ad service's banner: once loaded it shows a plain grey placeholder bar.
package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void load(AdLoadRequest request) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF9E9E9E);
        setText("Anuncio");
    }
}
