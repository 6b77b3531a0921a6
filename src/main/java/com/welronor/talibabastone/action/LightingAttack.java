/*
 * Plays a single lightning bolt between two stone rectangles as an attack effect. The constructor
 * builds a Lighting view sized and rotated to span the two stone centres, then attaches it through
 * addLighting(). After the view's first global layout, it plays audio and starts the Lighting
 * animation with this object as listener. When the animation calls finish(), the view is removed
 * and the caller's finish() is invoked. createLighting reads the callback's Context, so the
 * callback must be set before it runs.
 */
package com.welronor.talibabastone.action;

import android.content.Context;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.welronor.talibabastone.Constant;
import com.welronor.talibabastone.animation.Lighting;
import com.welronor.talibabastone.view.StoneImage;
import com.welronor.utility.math;
import com.welronor.utility.point;
import com.welronor.utility.rectangle;
import com.welronor.utility.ui;

import java.util.ArrayList;
import java.util.Locale;

public class LightingAttack implements Lighting.OnEvent {

    private static final String     LOG_TAG     = "LightingAttack";

    public interface OnEvent {
        void    addLighting ( com.welronor.talibabastone.view.Lighting view );
        void    removeLighting( com.welronor.talibabastone.view.Lighting view );
        Context getContext ();
        void    playAudio();
        void    finish ();
    }

    private OnEvent             mCallback   = null;
    /**
     * Bolt view, created in the constructor and removed in finish(). It is written fully qualified
     * because the animation class of the same simple name is imported.
     */
    private com.welronor.talibabastone.view.Lighting   mLighting   = null;

    @Override
    public void finish() {
        mCallback.removeLighting( mLighting );
        mCallback.finish();
    }

    public LightingAttack( OnEvent callback, StoneImage.STONE_TYPE type, rectangle stone1, rectangle stone2 ) {
        mCallback   = callback;
        mLighting   = createLighting( type, stone1, stone2 );

        // The animation starts only once the view has been laid out, which follows addLighting()
        // below. The listener removes itself first, so a later layout pass does not start a second
        // animation.
        mLighting.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mLighting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        startLighting();
                    }
                }
        );

        mCallback.addLighting( mLighting );
    }

    private com.welronor.talibabastone.view.Lighting  createLighting ( StoneImage.STONE_TYPE type, rectangle stone1, rectangle stone2 ) {
        // Bolt thickness in pixels: the display width scaled by Constant.STONE_LEFT_TOP.width. For
        // example, a width of 1080 and a factor of 0.1 give 108.
        int                 killerSize  = (int) ( ui.getDisplayWidth( mCallback.getContext() )* Constant.STONE_LEFT_TOP.width );
        point               poi1        = new point( stone1.left + stone1.width/2.0f, stone1.top+stone1.height/2.0f );
        point               poi2        = new point( stone2.left + stone2.width/2.0f, stone2.top+stone2.height/2.0f );
        // Midpoint of the two stone centres. For example, centres (100,200) and (300,200) give a
        // midpoint of (200,200) and a length of 200.
        point               center      = point.divide( point.add(poi1,poi2), new point(2.0f,2.0f) );
        float               length      = point.distance(poi1, poi2);
        float               angle       = math.angleVertical( poi1, poi2 );
        FrameLayout.LayoutParams params;
        com.welronor.talibabastone.view.Lighting lighting;

        Log.d( LOG_TAG, String.format( Locale.getDefault(), "%s to %s, Distance = %f, Angle = %f", poi1.toString(), poi2.toString(), length, angle     ) );

        lighting    = new com.welronor.talibabastone.view.Lighting( type, mCallback.getContext() );
        // Places the unrotated view so that its centre sits on the midpoint, offsetting x by half
        // the thickness and y by half the length. With the example above and a thickness of 108,
        // the view sits at (146,100) and measures 108 × 200. setRotation then turns it about its
        // centre, which is a View's default pivot.
        lighting.setX( center.x - killerSize/2 );
        lighting.setY( center.y - length/2 );

        params      = new FrameLayout.LayoutParams( killerSize, (int)length );
        lighting.setLayoutParams(params);

        lighting.setRotation(angle );
        lighting.setRatio( 0.0f );

        Log.d( LOG_TAG, String.format( Locale.getDefault(), "Create lighting @ %f,%f with %f", lighting.getX(), lighting.getY(), lighting.getRotation()     ) );
        return  lighting;
    }

    private void    startLighting () {
        Log.d(LOG_TAG, "StartLighting()" );
        ArrayList<com.welronor.talibabastone.view.Lighting>   list    = new ArrayList<com.welronor.talibabastone.view.Lighting>();
        list.add( mLighting );
        mCallback.playAudio();
        // The animation takes a list so one instance can drive several bolts; here the list holds
        // only this bolt.
        new Lighting( this, list, 250 );
    }
}
