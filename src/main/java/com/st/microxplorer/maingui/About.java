/*
 * Builds and shows a modal About dialog: a custom-painted animation panel with the version text
 * and a website link, a Close button, and a hidden text pane with database and plugin version
 * details. The constructor reads the version, puts mouse listeners on the content pane, places
 * each child with absolute bounds, then blocks in setVisible(true) until the dialog closes. The
 * panel runs its own thread that moves three cube images, fades in a text line every few ticks and
 * repaints. That thread stops once the shared iAboutVisible flag drops to 0. The version string is
 * cached in a static field shared by every caller of getVersion.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.GuiUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

/**
 * Modal dialog that shows the version, a clickable website link and an animated panel. Its
 * animation thread runs only while iAboutVisible is 1, and closing the dialog sets it to 0.
 */
public class About extends JDialog implements PluginViewConstants, ActionListener {
    private static final long serialVersionUID = 1L;

    // Buttons
    private JButton b_ok=null;

    //edit box for updated plugins
    private JEditorPane m_clUpdateHtmlEditor;
    // Main Canvas
    private AboutAnimation animation=null;

    /**
     * Host frame. createCreditView queries the updater plugin only when this is non-null, so it
     * must be assigned before that call.
     */
    private IMainframe m_clParentFrame=null;

    /**
     * Loop guard for AboutAnimation.run: 1 keeps the animation loop going and 0 ends it. It is set
     * to 0 when the dialog closes.
     */
    private int iAboutVisible = 1;

    /**
     * Static cache filled by setVersion; it stays null until the first load.
     */
    static private String versionNumber = null;

    /**
     * Drawn three times at half size by AboutAnimation.paint, once per moving cube.
     */
    private BufferedImage STCube=IconsList.STCube.getImage();
    /**
     * Address opened in the desktop browser when the link zone is pressed.
     */
    private final String cubeUrl="http://www.st.com/stm32cube";

    // Area of the website link drawn by the animation panel
    private boolean isInClickableZone(MouseEvent evt)
    {
        int ptX = evt.getX();
        int ptY= evt.getY();
        // Coordinates are in content-pane space. The panel sits at (10,10) and draws the link with
        // its baseline at panel point (80,210), which is pane point (90,220), so the band x
        // 90..310, y 200..220 covers the link text.
        if(ptX >= 90 && ptX <=310 && ptY>=200&&ptY<=220)
            return true;
        return false;
    }
    public About(IMainframe frameMainFrame) {
        // Modal and owned by the root frame, so setVisible(true) below does not return until the
        // dialog is closed.
        super(frameMainFrame.getRootFrame(), "About", true);

        m_clParentFrame = frameMainFrame;
        // Reloads the static version on every construction, even when it is already cached.
        setVersion();

        //Mouse listener for website link and edit painting for revision number
        MouseListener l = new MouseAdapter() {
            public void mousePressed(MouseEvent me) {
                if(isInClickableZone(me)) // open website on click
                    try
                    {
                        // A bad URI or a failed browser launch is caught and ignored, so the click
                        // then has no effect.
                        Desktop.getDesktop().browse(new URI(cubeUrl));
                    } catch (URISyntaxException | IOException e) {}
            }

            //Show revision number
            public void mouseReleased(MouseEvent me) {
                // A release in the top-left 10-pixel corner, outside the panel placed at (10,10),
                // toggles the details pane. While the pane is visible, the animation loop skips
                // its movement steps.
                if (me.getX() <= 10 && me.getY() < 10) {
                    m_clUpdateHtmlEditor.setVisible(!m_clUpdateHtmlEditor.isVisible());
                }
            }
        };

        //Move listener used to change the cursor for a link
        MouseMotionListener ml = new MouseMotionListener() {
            public void mouseDragged(MouseEvent me) { }
            public void mouseMoved(MouseEvent me) {
                if(isInClickableZone(me))
                {
                    // The hand cursor is shown over the link zone and the default cursor
                    // elsewhere. It is set on the animation panel because that panel covers the
                    // zone.
                    animation.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else
                    animation.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        };

        // Set dialog box icon
        setIconImage(GuiUtils.getMicroXplorerIcon());

        // Default close buttons
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Dialog box Size
        setPreferredSize(new Dimension(600, 400));

        // Use null layout manager
        Container clPane = getContentPane();

        // Display animation
        animation = new AboutAnimation(570, 310);

        //set mouse listener
        clPane.addMouseListener(l);
        clPane.addMouseMotionListener(ml);

        // Add components to the main panel
        clPane.setLayout(null);
        // With the null layout, each child is placed only by its own setBounds; the animation is
        // 570x310 at (10,10).
        clPane.add(animation);

        // Display Ok button
        b_ok = new JButton("Close");
        b_ok.setFont(new Font("Dialog", Font.BOLD, 12));
        // Placed below the animation, which ends at y 320 (10 + 310).
        b_ok.setBounds(250, 330, 100, 30);
        b_ok.addActionListener(this);
        clPane.add(b_ok);

        //Text Editor to show the versions of the updated plugins. Set off by default
        createCreditView(clPane, 570, 100);
        // A lower z-order index paints on top, so the details pane at index 0 covers the animation
        // at index 1 when it is shown.
        clPane.setComponentZOrder(animation, 1);

        // Center dialog box on the parent frame
        pack();
        // Centered after pack has applied the 600x400 preferred size.
        setLocationRelativeTo(frameMainFrame.getRootFrame());

        // Set non redimensionnable
        setResizable(false);

        // Display dialog box
        setVisible(true);
        // Reached only after the modal dialog closes. Clearing the flag here also ends the
        // animation thread when the window's own close button is used, which does not go through
        // actionPerformed.
        iAboutVisible = 0;
    }

    /**
     * Loads the version lazily on first use; later calls return the cached value.
     */
    public static String getVersion() {
        if (null == versionNumber) {
            setVersion();
        }

        return versionNumber;
    }

    public static String getReleaseVersion() {
        String sVersion = getVersion();
        // Cuts at the first hyphen, so the fallback "0.0.0-A0" becomes "0.0.0". A string with no
        // hyphen is returned unchanged.
        int iIndex = sVersion.indexOf("-");
        if (iIndex != -1) {
            sVersion = sVersion.substring(0, iIndex);
        }

        return sVersion;
    }

    /*
    Create Text Pane for updated plugins version dipslay.
    You have to tap on the top left corner to display this pane
     */
    private void createCreditView(Container clPane, int width, int height)
    {
        m_clUpdateHtmlEditor = new JEditorPane();
        m_clUpdateHtmlEditor.setEditable(false);

        m_clUpdateHtmlEditor.setPreferredSize(new Dimension(width - 60, height - 60));
        // With the 570x100 passed in, the pane is 510x40 at (40,40), inside the animation area.
        m_clUpdateHtmlEditor.setBounds(40,40, width - 60, height - 60);

        // Hidden until the top-left corner click toggles it.
        m_clUpdateHtmlEditor.setVisible(false);
        clPane.add(m_clUpdateHtmlEditor);
        clPane.setComponentZOrder(m_clUpdateHtmlEditor, 0);

        String sDatabaseInfo = "Db Path : " + IOConfigurator.getDataBaseInstallationPath();

        if (m_clParentFrame != null) {
            PluginView clPlugin = PluginManage.getPlugin("Updater");
            if (clPlugin != null) {
                // Asks the Updater plugin for the selected database version. A non-empty answer is
                // prefixed and placed on a line above the path.
                String sResult = (String)clPlugin.getSpecificTask(Updater_getSelectedDataBaseCte, "");
                if (!sResult.isEmpty()) {
                    sResult = "Version : " + sResult;
                    sDatabaseInfo = sResult + "\n"  + sDatabaseInfo;
                }

                // Debug mode shows the version and the path; otherwise the pane shows only the
                // prefixed version, or nothing when the answer was empty.
                if (IOConfigurator.isDebugMode()) {
                    m_clUpdateHtmlEditor.setText(sDatabaseInfo);
                } else {
                    m_clUpdateHtmlEditor.setText(sResult);
                }
            }
        }
        // Printed to stdout in every case, including when there is no frame or no Updater plugin.
        System.out.println(sDatabaseInfo);
    }

    private static void setVersion() {
        // A missing classpath resource gives a null stream. load then throws, and control moves to
        // the file fallback.
        try (InputStream inputStream = About.class.getClassLoader().getResourceAsStream("META-INF/maven/com.st.microxplorer/mcu/pom.properties")) {
            Properties props = new Properties();
            props.load(inputStream);
            versionNumber = props.getProperty("version");
            // Drops everything from the last "-RC", so a version such as "2.0-RC1" becomes "2.0".
            int rc_pos = versionNumber.lastIndexOf("-RC");
            if (rc_pos != -1) {
                versionNumber = versionNumber.substring(0, rc_pos);
            }
        } catch (Exception e) {
            // The relative path is resolved against the process working directory.
            try (InputStream inputStream = new FileInputStream("target/maven-archiver/pom.properties")) {
                Properties props = new Properties();
                props.load(inputStream);
                versionNumber = props.getProperty("version");
                int rc_pos = versionNumber.lastIndexOf("-RC");
                if (rc_pos != -1) {
                    versionNumber = versionNumber.substring(0, rc_pos);
                }
            } catch (Exception e1) {
                // Used when both sources fail, including when a file lacks the version property
                // and lastIndexOf throws on null.
                versionNumber = "0.0.0-A0";
            }
        }
    }

    public void actionPerformed(ActionEvent e) {

        // Get emitter
        Object source = e.getSource();

        // Process button
        if (source == b_ok) {
            // Invalidate dialog box
            iAboutVisible = 0;
            // The flag is cleared before dispose so the animation thread leaves its loop at its
            // next check. dispose also lets the blocked setVisible call in the constructor return.
            dispose();
        }
    }

    // Animation panel
    public class AboutAnimation extends JPanel
            implements Runnable {

        private static final long serialVersionUID = 1L;
        /**
         * Started by action() from the constructor and runs run() until iAboutVisible is no longer
         * 1.
         */
        Thread thread;

        int width, height;
        Font titleFont, textFont;
        /**
         * Fixed anchors: Xsvg/Ysvg place the title and the bottom logo, and Xmait/Ymait place the
         * text block.
         */
        int Xsvg, Ysvg, Xname, Yname, Xres, Yres, Xmait, Ymait;
        /**
         * Positions of the three cubes. The animation thread updates them and paint reads them.
         */
        int X1, Y1, X2, Y2, X3, Y3;
        float transparency;

        AboutAnimation(int w, int h) {

            // Show animation
            setBounds(10, 10, w, h);
            width = w;
            height = h;
            setVisible(true);
            // Starts the thread before the fields below are set; run first sleeps 500 ms before it
            // reads them.
            action();

            // Define slow transparency and location parameters
            transparency = 0;
            Xsvg = 250;
            Ysvg = 50;
            titleFont = new Font("Dialog", Font.BOLD, 40);
            Xname = 20;
            Yname = 160;
            textFont = new Font("Dialog", Font.BOLD, 15);
            Xmait = 280;
            Ymait = Yname;
            Xres = Xmait;
            Yres = Ymait + 100;
            // Cube 1 starts off-panel above and to the left and falls diagonally.
            X1 = -50;
            Y1 = -50;

            // Define rapid transparency and location parameters
            X2 = 450;
            Y2 = 100;
            X3 = 370;
            Y3 = -50;
        }

        public void setX1Y1( int x1, int y1)
        {
            X1 = x1;
            Y1 = y1;
        }
        public void setX2Y2( int x2, int y2)
        {
            X2 = x2;
            Y2 = y2;
        }
        public void setX3Y3( int x3, int y3)
        {
            X3 = x3;
            Y3 = y3;
        }
        public void setTransparence( float transp)
        {
            transparency = transp;
        }

        public int getX1()
        {
            return X1;
        }

        public int getY1()
        {
            return Y1;
        }

        public int getX2()
        {
            return X2;
        }

        public int getY2()
        {
            return Y2;
        }

        public int getX3()
        {
            return X3;
        }

        public int getY3()
        {
            return Y3;
        }
        public float getTransparence()
        {
            return transparency;
        }

        // Animate texts and cubes
        public void run() {

            // Until process is remotely stopped
            try {
                // Initial delay before the first step; see the note on action() in the
                // constructor.
                thread.sleep(500);
                int step3 = 0;
                int step2 = 0;
                int j = 0;
                int i = 0;
                // Until about dialog is kept
                while (iAboutVisible == 1) {
                    // Run animation only if html editor is not visible
                    if (m_clUpdateHtmlEditor.isVisible() == true) {
                    } else {

                        // Release logo transparency
                        if (j == 5) {
                            j = 0;
                            // The guard keeps alpha at or below 1.0, as AlphaComposite requires. A
                            // step of 0.024 every 5 ticks (500 ms) stops near 0.984 after about 41
                            // steps, roughly 20 seconds.
                            if (getTransparence() < 0.976f) {
                                float f = getTransparence();
                                setTransparence(f + (float) 0.024);
                            }
                        }
                        // Resets are checked before moving, so a restarted cube is first drawn at
                        // its start point. Cube 1 accelerates: after n ticks it has moved n(n-1)/2
                        // on each axis, so from -50 it passes y 360 (height + 50) after about 30
                        // ticks.
                        if (getX1() > width + 50 ||
                                getY1() > height + 50) {
                            i = 0;
                            setX1Y1(-50, -50);
                        }
                        if (getX2() < -150 ||
                                getY2() < -150) {
                            // Cube 2 restarts only after it is 150 pixels past the left or top
                            // edge.
                            step2 = 0;
                            setX2Y2(450, 100);
                        }
                        if (getX3() < 0 ||
                                getY3() > height + 50) {
                            step3 = 0;
                            // Restarts at x 320, not at the initial 370 set in the constructor.
                            setX3Y3(320, -50);
                        }
                        setX1Y1(getX1() + i, getY1() + i);
                        // step2 / 3 is integer division, so cube 2 drifts up a third as fast as it
                        // moves left; step 7 moves it 7 left and 2 up.
                        setX2Y2(getX2() - step2, getY2() - step2 / 3);
                        setX3Y3(getX3() - step3, getY3() + step3);

                        i++;
                        step2++;
                        step3++;
                        j++;
                        repaint();
                    }
                    // The sleep runs even while the loop is paused, so the details pane is polled
                    // every 100 ms.
                    thread.sleep(100);
                }

            } catch (Exception e) {
                // An interruption or any error ends the loop and is printed.
                System.out.println(e);
            }
        }

        // Animation sequence
        public void action() {

            // Start it in a separate thread
            try {
                thread = new Thread(this);
                thread.start();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        // Animation image
        public void paint(Graphics g) {

            // Display STM32CUBE Logo
            Graphics2D g2d = (Graphics2D) g;
            // A fresh off-screen image the size of the panel is composed on each paint and copied
            // to the screen in one drawImage at the end.
            BufferedImage buff = (BufferedImage) createImage(width, height);
            Graphics2D bufferGraphics = buff.createGraphics();
            bufferGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            bufferGraphics.setColor(Color.white);
            bufferGraphics.fillRect(0, 0, width, height);
            // Cubes 1, 2 and 3 are drawn at alpha 0.3, 0.5 and 0.7, each at half the image size.
            bufferGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
            bufferGraphics.drawImage(STCube, getX1(), getY1(), STCube.getWidth() / 2, STCube.getHeight() / 2, null);
            bufferGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
            bufferGraphics.drawImage(STCube, getX2(), getY2(), STCube.getWidth() / 2, STCube.getHeight() / 2, null);
            bufferGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
            bufferGraphics.drawImage(STCube, getX3(), getY3(), STCube.getWidth() / 2, STCube.getHeight() / 2, null);
            bufferGraphics.setPaint(new GradientPaint(Xsvg - 100, Ysvg, new Color(226, 32, 0), Xsvg + 100, Ysvg + 170, new Color(8, 128, 8)));
            bufferGraphics.setStroke(new BasicStroke(0));
            bufferGraphics.setFont(titleFont);
            bufferGraphics.setColor(Color.black);
            bufferGraphics.drawString("STM32CubeMX", Xsvg - 200, Ysvg + 20);
            bufferGraphics.drawImage(IconsList.STLifeAugmented.getImage(), Xsvg + 100, Ysvg + 200, null);

            // Display About short description Text
            bufferGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            bufferGraphics.setColor(Color.black);
            bufferGraphics.setFont(textFont);
            // getVersion returns the cached value, so each paint does not reload the properties.
            bufferGraphics.drawString("Version " + About.getVersion(), Xmait - 200, Ymait - 10);
            bufferGraphics.drawString("STM32Cube V1.0", Xmait - 200, Ymait + 20);
            bufferGraphics.setColor(Color.blue);
            // The baseline at panel point (80,210) plus the panel offset (10,10) lines up with the
            // zone tested by isInClickableZone.
            bufferGraphics.drawString("http://www.st.com/stm32cube", Xmait - 200, Ymait + 50);
            bufferGraphics.setColor(Color.black);
            bufferGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,  getTransparence()));
            Calendar calendar = Calendar.getInstance();
            // The year is read from the current calendar on each paint.
            bufferGraphics.drawString("Copyright (c) 2010-" + calendar.get(Calendar.YEAR) + " STMicroelectronics", Xmait - 200, Ymait + 80);
            bufferGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 1.f));
            bufferGraphics.setColor(Color.black);
            bufferGraphics.setFont(textFont);
            g2d.drawImage(buff, 0, 0, this);
        }
    }

}
