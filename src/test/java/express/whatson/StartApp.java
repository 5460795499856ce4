package express.whatson;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Not a test: the README's start command. Starts the app under Robolectric against the server
 * replacement already running on this machine, prints what tab 1 shows and saves the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This has no AppTestBase setup, so a server must already be listening on port 8080.
        final MainActivity activity = AppTestBase.startApp(new Intent());
        AppTestBase.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // It stops when users are loaded or when the empty layout shows, which covers an
                // unreachable server.
                return !activity.followedUserList.isEmpty() || activity.findViewById(R.id.emptyLayout).isShown();
            }
        });
        // Native graphics mode makes the drawing produce real pixels. The target directory must
        // exist before the file is written.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start.png");
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("whatsOn shows tab " + activity.mBottomBar.getCurrentTabPosition() + " with "
                + activity.followedUserList.size() + " followed users; the screen is in target/start.png");
    }
}
