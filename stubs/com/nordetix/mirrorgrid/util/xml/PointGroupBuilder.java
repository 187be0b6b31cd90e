// Small working replacement of the maker's mirror engine: reads a 3D model XML into block polygons.
package com.nordetix.mirrorgrid.util.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Point;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PointGroupBuilder {

    /** Long side of the canvas the polygons are laid out on (JigsawView scales it to its size). */
    public static final int SIZE = 1080;

    /**
     * Model: &lt;model&gt; of &lt;polygon&gt; elements, each of &lt;point x y/&gt; given as
     * fractions of the canvas width and height.
     *
     * @param aspectRatio canvas width over height
     */
    public static List<List<Point>> build(Context context, int xmlResId, float aspectRatio) {
        float width = aspectRatio >= 1 ? SIZE : SIZE * aspectRatio;
        float height = aspectRatio >= 1 ? SIZE / aspectRatio : SIZE;
        List<List<Point>> groups = new ArrayList<List<Point>>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            List<Point> group = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG)
                    continue;
                if ("polygon".equals(parser.getName())) {
                    group = new ArrayList<Point>();
                    groups.add(group);
                } else if ("point".equals(parser.getName())) {
                    float x = Float.parseFloat(parser.getAttributeValue(null, "x"));
                    float y = Float.parseFloat(parser.getAttributeValue(null, "y"));
                    group.add(new Point(Math.round(x * width), Math.round(y * height)));
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return groups;
    }
}
