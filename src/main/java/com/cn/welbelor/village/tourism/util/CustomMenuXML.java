/*
 * Builds menu category lists from two asset XML files and caches one of them in SharedPreferences.
 * getList always starts its result with the three built-in entries from addVillage, and
 * getListFromSP does the same for the index type; parsed entries follow. The parse helper turns
 * each dict child of an element into an entity with name and vid, and getallList groups such lists
 * under the type named in each oneList element. Parse and IO errors are printed, and whatever was
 * built so far is returned.
 */
package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.welbelor.village.tourism.entity.CustomMenuAllModle;
import com.cn.welbelor.village.tourism.entity.CustomMenuEntity;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CustomMenuXML {

	public static ArrayList<CustomMenuEntity> getList(Context context) {
		ArrayList<CustomMenuEntity> cmelist = addVillage();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream is = context.getResources().getAssets()
					.open("customMenulist.xml");
			Document document = builder.parse(is);
			Element root = document.getDocumentElement();
			ArrayList<CustomMenuEntity> parslist = parse(root);
			// 存在SP中
			putListToSP(parslist, context);
			for (int i = 0; i < parslist.size(); i++) {
				cmelist.add(parslist.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cmelist;
	}

	public static ArrayList<CustomMenuAllModle> getallList(Context context) {
		ArrayList<CustomMenuAllModle> hashMap = new ArrayList<CustomMenuAllModle>();
		ArrayList<CustomMenuEntity> cmelist = new ArrayList<CustomMenuEntity>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream is = context.getResources().getAssets()
					.open("customMenuClassList.xml");
			Document document = builder.parse(is);
			Element root = document.getDocumentElement();
			NodeList nodelist = root.getChildNodes(); // 获取根节点的子节点
			CustomMenuAllModle cma = null;
			for (int i = 0; i < nodelist.getLength(); i++) {
				Node node = nodelist.item(i) ;
				// Inside a oneList, a type element starts a new model named by its text, and a
				// later List element fills that model's menu list. A model without a name is not
				// added.
				if (node.getNodeName().equals("oneList")) {
					NodeList oneList = node.getChildNodes();
					for (int j = 0; j < oneList.getLength(); j++) {
						Node child = oneList.item(j);
						String tagName = child.getNodeName();
						if (tagName.equals("type")) {
							String key = child.getTextContent() ;
							cma = new CustomMenuAllModle() ;
							cma.setName(key);
						}
						if (tagName.equals("List")) {
							cmelist = parse((Element) child);
							
							if (cma != null && cmelist != null) {
								cma.setMenuList(cmelist) ;
							} 
						}
					}
					if (cma != null && cma.getName()!=null) {
						hashMap.add(cma) ;
					} 
				}
			}
			return hashMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashMap;
	}

	public static void putListToSP(ArrayList<CustomMenuEntity> list,
			Context mcontext) {
		// A null or empty list leaves the stored entries untouched.
		if (list == null || list.size() == 0) {
			return;
		}
		SharedPreferences sp = mcontext.getSharedPreferences(SP_NAME, 0);
		SharedPreferences.Editor editor = sp.edit();
		// Old keys are cleared first so a shorter list leaves no stale name-i or vid-i entries.
		editor.clear();
		for (int i = 0; i < list.size(); i++) {
			editor.putString("name-" + i, list.get(i).getName());
			editor.putString("vid-" + i, list.get(i).getVid());
		}
		editor.commit();
	}

	private static final String SP_NAME = "CustomMenuList";
	public final static String TYPE_FOR_TAG_INDEX = "type_for_tag_index";
	public final static String TYPE_FOR_TAG_CUSTOM = "type_for_tag_custom";

	/**
	 * @param context
	 * @param type
	 *            type = TYPE_FOR_TAG_INDEX, 主页的时候取出 用于主页的展示
	 * @return
	 */
	public static ArrayList<CustomMenuEntity> getListFromSP(Context context,
			String type) {
		ArrayList<CustomMenuEntity> list = null;
		if (VillageInfoUtil.isSame(type, TYPE_FOR_TAG_INDEX)) {
			list = addVillage();
		} else {
			list = new ArrayList<CustomMenuEntity>();
		}
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, 0);
		// Only indexes 0 to 3 are read, so at most four stored entries are added; an index with no
		// stored name is skipped.
		for (int i = 0; i < 4; i++) {
			if (sp.getString("name-" + i, null) != null) {
				CustomMenuEntity cme = new CustomMenuEntity();
				cme.setName(sp.getString("name-" + i, null));
				cme.setVid(sp.getString("vid-" + i, null));
				list.add(cme);
			}
		}
		// For the index type a size of 3 means nothing was stored, so the XML is parsed again,
		// which also refills the preferences. A non-index type with exactly three stored entries
		// takes the same path and gets the built-ins prepended.
		if (list.size() == 3) {
			list = getList(context);
		}
		return list;
	}

	/**
	 * Returns a new list on each call, so callers can append to it. The order and the vids 777,
	 * 888 and 999 are fixed.
	 */
	public static ArrayList<CustomMenuEntity> addVillage() {
		ArrayList<CustomMenuEntity> list = new ArrayList<CustomMenuEntity>();
		CustomMenuEntity village_found = new CustomMenuEntity();
		village_found.setName("乡村奇闻");
		village_found.setVid("777");
		CustomMenuEntity village_recuperate = new CustomMenuEntity();
		village_recuperate.setName("乡村疗养");
		village_recuperate.setVid("888");
		CustomMenuEntity village_muisc = new CustomMenuEntity();
		village_muisc.setName("乡村音乐");
		village_muisc.setVid("999");
		list.add(village_found);
		list.add(village_recuperate);
		list.add(village_muisc);
		return list;
	}

	private static ArrayList<CustomMenuEntity> parse(Element element) { // 解析节点下的dict列表
		NodeList nodelist2 = element.getChildNodes(); // 获取子节点
		int size = nodelist2.getLength();
		CustomMenuEntity cEntity = null;
		ArrayList<CustomMenuEntity> cmelist = new ArrayList<CustomMenuEntity>();
		for (int i = 0; i < size; i++) {
			Node node = nodelist2.item(i);
			// Text and whitespace nodes have other names, so only dict elements become entities. A
			// missing name or vid child leaves that field unset, and a repeated one keeps the last
			// value.
			if (node.getNodeName().equals("dict")) { // 对节点类型进行判断，只看元素节点
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						cEntity = new CustomMenuEntity();
						NodeList nodelist = node.getChildNodes();
						for (int j = 0; j < nodelist.getLength(); j++) {
							Node child = nodelist.item(j);
							String tagName = child.getNodeName();
							if (tagName.equals("name")) {
								String name = child.getTextContent();
								cEntity.setName(name);
							}
							if (tagName.equals("vid")) {
								String vid = child.getTextContent();
								cEntity.setVid(vid);
							}
						}
						cmelist.add(cEntity);
					}
				}
			}
		}
		return cmelist;
	}

}
