package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The airline logos that the flight services name (FlightInfo.airlineLogo): GET /logo/&lt;airline
 * code&gt;.png answers a plain 48 px square in a colour of the airline's own (a placeholder, no art);
 * an unknown airline gets 404.
 */
public class LogoHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String code = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        if (!Data.get().airlines.containsKey(code)) {
            JsonHandler.send(ex, 404, new byte[0], "image/png");
            return;
        }
        int rgb = Color.HSBtoRGB((code.hashCode() & 0xff) / 256f, 0.6f, 0.75f);
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonHandler.send(ex, 200, png.toByteArray(), "image/png");
    }
}
