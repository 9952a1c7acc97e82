/*
 * Displays the current time as a zero-padded HH:MM:SS string centered in the applet. init reads
 * colors, poll interval and font from applet parameters. start launches a thread whose run loop
 * samples the clock and calls repaint only when the second changes. paint formats cur_date, which
 * that thread replaces, and caches the text position until the size changes. stop halts the thread
 * and clears the field the loop tests.
 */
package com.dallalor.Uhrzeit;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;

public class Uhrzeit extends Applet
   implements Runnable
{
   Thread thread;
   long msec = 1000;
   Date	cur_date=new Date();
   Date	d;
   Font	f;
   Color fcol = Color.red;
   Color bcol = Color.blue;
   int w_cur,h_cur;
   int posx=2,posy=14;
   int first_time = 1;

   /**
    * Null or any string not exactly seven characters yields def; otherwise the six characters
    * after the first are read as hex, so "#FF0000" gives 0xFF0000. A non-hex digit throws
    * NumberFormatException.
    */
   public Color ColorCreateHtml(String str, Color def)   {
      Color    c = null;

   if (str == null || str.length() != 7)
        {
         c = def;
        }
      else
        {
         int i = Integer.parseInt(str.substring(1),16);
         c = new Color(i);
        }
      return c;
   }



   public void init()
      {
      String s;

      s = getParameter("Hintergrund");
      bcol=ColorCreateHtml(s,Color.black);

      s = getParameter("Vordergrund");
      fcol=ColorCreateHtml(s, Color.white);

      s = getParameter("MilliSec");
      // A non-numeric value throws NumberFormatException, ending init before the font and
      // background are set.
      if(s != null)
         msec = Long.parseLong(s);

      String sart = getParameter("Schriftart");
      if(sart == null) sart ="SansSerif";

      s = getParameter("Schriftgröße");
      if(s == null) s = "14";
      int isg = Integer.parseInt(s);

      f = new Font(sart, Font.BOLD, isg);
      setBackground(bcol);
      }

   // left-pads i with zeros to exactly w digits
   public String intRetStrCode(int i, int w)
      {
      String s;

      // For i=7, w=2 the padded string is "00000000007", si is 9, and the result is "07"; wider
      // numbers keep only their last w digits.
      s="0000000000" + Integer.toString(i);
      int si=s.length()-w;
      s=s.substring(si,si+w);
      return s;
   }

   public void paint(Graphics g) {
      Dimension di = getSize();
      int w,h;

      w = di.width;
      h = di.height;
      Date d1 = cur_date;
      String s=intRetStrCode(d1.getHours(),2) +
               ":" +
               intRetStrCode(d1.getMinutes(),2) +
               ":" +
               intRetStrCode(d1.getSeconds(),2);
      g.setFont(f);
      // recompute the centered position only on first paint or after a resize
      if(first_time>0 || w!=w_cur || h!=h_cur) {
         first_time = 0;
         FontMetrics fm = g.getFontMetrics(f);
         posx = (w-fm.stringWidth(s))/2;
         // The text spans posy-ascent to posy+descent, so this baseline puts the middle of that
         // span at h/2.
         posy = (h+fm.getAscent()-fm.getDescent())/2;
         w_cur = w; h_cur = h;
         }
      g.setColor(fcol);
      g.drawString(s, posx, posy);
      }

 public void run()
      {
      while(thread != null)
         {

         // Sleeps to the clock's next multiple of msec, so polls don't drift and 1000 wakes just
         // after each new second. Interruption is ignored; the loop ends only when stop() clears thread.
         try { Thread.sleep(msec - System.currentTimeMillis() % Math.max(msec, 1)); }  catch (InterruptedException e) { }

         Date d1 = new Date();
         // Only a change of second triggers repaint, so polls shorter than a second cost no
         // redraw.
         if(d1.getSeconds()!=cur_date.getSeconds())
            {
            cur_date = d1;
            repaint();
            }
         }
      }

   public void start() {
      // The guard keeps a repeated start from launching a second clock thread.
      if(thread == null)
         {
         thread = new Thread(this);
         thread.start();
         }
      }

   public void stop() {
      if(thread != null)
         {
         thread.stop();
         thread = null;
         }
      }
   }
