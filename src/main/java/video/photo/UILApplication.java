package video.photo;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.a.a.b.a.g;
import com.a.a.b.d_2;
import com.a.a.b.e_2;

public class UILApplication extends Application {

    public static void initImageLoader(Context context) {
		// Builds the image loader settings once per process; the resulting config is handed to the
		// loader singleton on the last line.
		e_2.a config = new e_2.a(context);
        config.a(3);
        config.a();
        config.a(new com.a.a.a.a.b.c());
        // Size limit in bytes: 50 * 1024 * 1024 = 52,428,800.
        config.b(50 * 1024 * 1024); // 50 Mb
        config.a(g.LIFO);
        config.b();
        // Must run before any screen asks the loader for images, which is why it is called from
        // Application.onCreate.
        d_2.a().a(config.c());
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());

    }

}
