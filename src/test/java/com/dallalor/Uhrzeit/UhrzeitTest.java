/*
 * Tests a clock applet by hosting it through a dynamic-proxy AppletStub whose every call returns
 * the map entry for its first argument, so getParameter yields the given values and null for
 * absent keys. Each test then paints it, runs its thread, or calls its helpers directly.
 */
package com.dallalor.Uhrzeit;

import static org.junit.Assert.*;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.Map;
import org.junit.Test;

public class UhrzeitTest {
   // joined as the host joins it: the stub answers getParameter from the map
   static Uhrzeit applet(Map<String, String> params) {
      Uhrzeit u = new Uhrzeit();
      u.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
         new Class<?>[] {AppletStub.class}, (p, m, a) -> params.get(a[0])));
      u.setSize(300, 80);
      u.init();
      return u;
   }

   @Test public void showsTheTimeCentredInItsColours() {
      Uhrzeit u = applet(Map.of("Hintergrund", "#000080", "Vordergrund", "#FFFF00", "Schriftgröße", "36"));
      BufferedImage img = new BufferedImage(300, 80, BufferedImage.TYPE_INT_RGB);
      Graphics g = img.getGraphics();
      g.setColor(u.getBackground());
      g.fillRect(0, 0, 300, 80);
      u.paint(g);
      // The bounding box starts inverted so the first non-background pixel sets all four edges.
      int left = 300, top = 80, right = 0, bottom = 0;
      for (int x = 0; x < 300; x++)
         for (int y = 0; y < 80; y++)
            if (img.getRGB(x, y) != 0xFF000080) {
               assertEquals(0xFFFFFF00, img.getRGB(x, y));
               left = Math.min(left, x); top = Math.min(top, y);
               right = Math.max(right, x); bottom = Math.max(bottom, y);
            }
      // The left and right margins must match within 2 pixels; for example, left 100 and right 199
      // give 299 - 199 = 100.
      assertEquals(left, 299 - right, 2);
      assertEquals(top, 79 - bottom, 4);
      assertTrue(bottom - top > 20);

      // With no background given, black is expected, and the three-digit "#FFF" must read as
      // white.
      u = applet(Map.of("Vordergrund", "#FFF"));
      assertEquals(Color.black, u.getBackground());
      assertEquals(Color.white, u.fcol);
   }

   @Test public void threadTakesTheNewSecondUntilStopped() throws Exception {
      Uhrzeit u = applet(Map.of("MilliSec", "10"));
      Date before = u.cur_date;
      u.start();
      Thread t = u.thread;
      // Polls every 10 ms, about 3 seconds at most, until the thread replaces the date object.
      for (int i = 0; i < 300 && u.cur_date == before; i++) Thread.sleep(10);
      assertNotEquals(before.getSeconds(), u.cur_date.getSeconds());
      u.stop();
      // Waits up to one second for the thread to end after stop.
      t.join(1000);
      assertFalse(t.isAlive());
   }

   @Test public void colourAndPaddingRules() {
      assertThrows(NumberFormatException.class, () -> new Uhrzeit().ColorCreateHtml("#GGHHII", Color.red));
      assertEquals("07", new Uhrzeit().intRetStrCode(7, 2));
   }
}
