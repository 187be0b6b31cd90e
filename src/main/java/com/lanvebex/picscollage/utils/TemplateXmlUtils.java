/*
 * Reads template layouts from compiled XML resources with XmlResourceParser and offers small
 * environment checks. Each parser walks the event stream once and acts on start tags, plus end
 * tags in parsePointBeans. Parse errors are printed, not thrown, so a malformed file gives a
 * partial or empty result. parseTemplates and parseTemplatesByName turn template tags into
 * BaseTemplate objects and look up their resource ids by name through getResourceId;
 * parsePointBeans and parseBlocks turn block and point tags into coordinates.
 */
package com.lanvebex.picscollage.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.lanvebex.picscollage.bean.Block;
import com.lanvebex.picscollage.bean.PointBean;
import com.lanvebex.picscollage.bean.BaseTemplate;
import com.lanvebex.picscollage.bean.TemplateInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class TemplateXmlUtils {
	public static boolean isExternalStorageMounted(){
		// Compares the state string with MEDIA_MOUNTED; a read-only mount reports a different
		// state and so gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Finds a generated resource id by reflection by loading the nested class packageName + ".R$"
	 * + type and reading its static int field. For example, type "drawable" and name "t1" read
	 * R$drawable.t1. Any failure, such as a missing field, is printed and returns 0.
	 */
	public static int getResourceId(String packageName , String type , String fieldName){
		int id=0;
		try {
			Class<?> cls = Class.forName(packageName+".R$"+type);
			id = cls.getField(fieldName).getInt(cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	/**
	 * Checks only the active network: false when there is none or it is not connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.
        		getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
	/**
	 * Collects five parallel lists from one point file: each block's points, scale and scaleType,
	 * plus its scale centre when scaleType is 3 to 8. The centre lists skip the other types, so
	 * their indexes do not match block indexes. For example, blocks of types 1, 4 and 2 give three
	 * scales but one centre, and that centre belongs to the second block.
	 */
	public static PointBean parsePointBeans(Context context,int xmlId){
		PointBean bean = new PointBean();
		List<List<Point>> list = new ArrayList<List<Point>>();
		List<Float> scaleList = new ArrayList<Float>();
		List<Integer> scaleSuccessList = new ArrayList<Integer>();
		List<Integer> scaleXList = new ArrayList<Integer>();
		List<Integer> scaleYList = new ArrayList<Integer>();
		List<Point> points = null;
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		parser.getName();
		try {
			int eventtype = parser.getEventType();
			while(eventtype!=XmlResourceParser.END_DOCUMENT){
				String xmltag = parser.getName();
				switch (eventtype) {
				case XmlResourceParser.START_TAG:
					if("block".equals(xmltag)){
						// A fresh list starts at each block, so the point tags that follow attach
						// to it. A point tag before any block finds points null, and the resulting
						// exception ends parsing.
						points = new ArrayList<Point>();
						scaleList.add(Float.parseFloat(parser.getAttributeValue(null, "scale")));
						scaleSuccessList.add(Integer.parseInt(parser.getAttributeValue(null, "scaleType")));
						// For scaleType 3 to 8 the scaleCenterX and scaleCenterY attributes are
						// required. A missing one makes parseInt throw, which stops parsing with
						// the lists as built so far.
						if(Integer.parseInt(parser.getAttributeValue(null, "scaleType"))==3||
								Integer.parseInt(parser.getAttributeValue(null, "scaleType"))==4||
								Integer.parseInt(parser.getAttributeValue(null, "scaleType"))==5||
								Integer.parseInt(parser.getAttributeValue(null, "scaleType"))==6||
								Integer.parseInt(parser.getAttributeValue(null, "scaleType"))==7||
								Integer.parseInt(parser.getAttributeValue(null, "scaleType"))==8){
							scaleXList.add(Integer.parseInt(parser.getAttributeValue(null, "scaleCenterX")));
							scaleYList.add(Integer.parseInt(parser.getAttributeValue(null, "scaleCenterY")));
						}
					}else if("point".equals(xmltag)){
						int x = Integer.parseInt(parser.getAttributeValue(null, "x"));
						int y = Integer.parseInt(parser.getAttributeValue(null, "y"));
						Point point = new Point();
						point.set(x,y);
						points.add(point);
					}else if("template".equals(xmltag)){
						Log.e("&&&"+parser.getName(), ""+parser.getAttributeValue(null, "type"));
						int tempType = Integer.parseInt(parser.getAttributeValue(null, "type"));
						bean.setBlockNum(tempType);
					}
					break;
				case XmlResourceParser.END_TAG:
					if("block".endsWith(xmltag)){
						list.add(points);
					}
					break;
				default:
					break;
				}
				// Advancing happens after each event is handled, so the name read at the top of
				// the loop always belongs to the current event.
				eventtype=parser.next();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The close comes after the catch, so the parser is released both after a full parse and
		// after a caught failure.
		parser.close();
		// The lists are stored even when parsing stopped early, so callers get whatever was read
		// before the error.
		bean.setList(list);
		bean.setScale(scaleList);
		bean.setScaleTypeList(scaleSuccessList);
		bean.setCenterX(scaleXList);
		bean.setCenterY(scaleYList);
		return bean;
	}
	/**
	 * Builds one Block per block tag and attaches its points list at once; later point tags fill
	 * that list by reference. Type 2 blocks also take a shape name. Scale centres are read only
	 * for scaleType 3, unlike parsePointBeans, which reads them for 3 to 8.
	 */
	public static List<Block> parseBlocks(Context context,int xmlId){
		List<Block> blocks = new ArrayList<Block>();
		List<Point> points = null;
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		try {
			int eventtype = parser.getEventType();
			while(eventtype!=XmlResourceParser.END_DOCUMENT){
				String xmltag = parser.getName();
				switch (eventtype) {
				case XmlResourceParser.START_TAG:
					if("block".equals(xmltag)){
						Block block = new Block();
						points = new ArrayList<Point>();
						block.setScaleType(Integer.parseInt(parser.getAttributeValue(null, "scaleType")));
						block.setPointList(points);
						int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
						block.setType(type);
						if(type==2){
							block.setShapeName(parser.getAttributeValue(null, "shape"));
						}
						if(Integer.parseInt(parser.getAttributeValue(null, "scaleType"))==3){
							block.setCenterX(Integer.parseInt(parser.getAttributeValue(null, "scaleCenterX")));
							block.setCenterY(Integer.parseInt(parser.getAttributeValue(null, "scaleCenterY")));
						}
						// A block is added at its start tag, so a block whose attributes throw is
						// left out, and parsing stops with the earlier blocks kept.
						blocks.add(block);
					}else if("point".equals(xmltag)){
						int x = Integer.parseInt(parser.getAttributeValue(null, "x"));
						int y = Integer.parseInt(parser.getAttributeValue(null, "y"));
						Point point = new Point();
						point.set(x,y);
						points.add(point);
					}
					break;
					
				default:
					break;
				}
				eventtype=parser.next();
			}
		}catch (XmlPullParserException e ){
			e.printStackTrace();
		}catch (IOException e ){
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		parser.close();
		return blocks;
		
	}
	/**
	 * Turns each template tag into a BaseTemplate linked to the drawable named after it and to the
	 * xml resource named name + "_1660". For example, "t1" links drawable t1 and xml t1_1660. A
	 * missing resource gives id 0 rather than an error.
	 */
	public static List<BaseTemplate> parseTemplates(Context context,int xmlId){
		List<BaseTemplate> templates = new ArrayList<BaseTemplate>();
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		String packgeName = context.getPackageName();
		try {
			int eventtype = parser.getEventType();
			while(eventtype!=XmlResourceParser.END_DOCUMENT){
				String xmltag = parser.getName();
				switch (eventtype) {
				case XmlResourceParser.START_TAG:
					if("template".equals(xmltag)){
						// This inner try means a template with a missing or non-numeric attribute
						// is skipped while parsing goes on with the next tag.
						try {
							String name = parser.getAttributeValue(null, "name");
							int blocks = Integer.parseInt(parser.getAttributeValue(null, "blocks"));
							int order = Integer.parseInt(parser.getAttributeValue(null, "order"));
							int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
							BaseTemplate temp  = new BaseTemplate();
							temp.setTemplate_name(name);
							temp.setBlocks(blocks);
							temp.setTemplate_img_id(getResourceId(packgeName,"drawable",name));
							temp.setTemplate_point_id(getResourceId(packgeName,"xml",name+"_1660"));
							temp.setOrder(order);
							temp.setTemplate_type(type);
							templates.add(temp);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					break;
				default:
					break;
				}
				eventtype = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		parser.close();
		return templates;
	}
	

	/**
	 * Works like parseTemplates, except the point-file id is the xml resource with exactly the
	 * template's name, with no "_1660" suffix.
	 */
	public static List<BaseTemplate> parseTemplatesByName(Context context,int xmlId){
		List<BaseTemplate> templates = new ArrayList<BaseTemplate>();
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		String packgeName = context.getPackageName();
		try {
			int eventtype = parser.getEventType();
			while(eventtype!=XmlResourceParser.END_DOCUMENT){
				String xmltag = parser.getName();
				switch (eventtype) {
				case XmlResourceParser.START_TAG:
					if("template".equals(xmltag)){
						try {
							String name = parser.getAttributeValue(null, "name");
							int blocks = Integer.parseInt(parser.getAttributeValue(null, "blocks"));
							int order = Integer.parseInt(parser.getAttributeValue(null, "order"));
							int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
							BaseTemplate temp  = new BaseTemplate();
							temp.setTemplate_name(name);
							temp.setBlocks(blocks);
							temp.setTemplate_img_id(getResourceId(packgeName,"drawable",name));
							temp.setTemplate_point_id(getResourceId(packgeName,"xml",name));
							temp.setOrder(order);
							temp.setTemplate_type(type);
							templates.add(temp);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					break;
				default:
					break;
				}
				eventtype = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		parser.close();
		return templates;
	}
	/**
	 * Keeps only each template's name and numeric type. There is no per-entry try here, so a
	 * missing or non-numeric type ends parsing and returns the entries read so far.
	 */
	public static List<TemplateInfo> parseTemplateInfos(Context context,int xmlId){
		List<TemplateInfo> infos = new ArrayList<TemplateInfo>();
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		try {
			int eventtype = parser.getEventType();
			while(eventtype!=XmlResourceParser.END_DOCUMENT){
				String xmltag = parser.getName();
				switch (eventtype) {
				case XmlResourceParser.START_TAG:
					if("template".equals(xmltag)){
						TemplateInfo  info = new TemplateInfo();
						String name = parser.getAttributeValue(null, "name");
						String type = parser.getAttributeValue(null, "type");
						info.setTemplateName(name);
						info.setTypeId(Integer.parseInt(type));
						infos.add(info);
					}
					break;
				default:
					break;
				}
				eventtype = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		parser.close();
		
		return infos;
	}
	
}
