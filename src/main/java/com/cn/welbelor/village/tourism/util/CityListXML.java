/*
 * Reads the bundled citys.xml asset once into two parallel lists: province names, and for each
 * province the texts of its items. A single instance is created on first use and holds both lists.
 * Index i of the city list belongs to index i of the province list.
 */
package com.cn.welbelor.village.tourism.util;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CityListXML {

    /**
     * Created lazily and not synchronized; it keeps the context passed on the first call.
     */
    private static CityListXML cityListXML;

    private Context mContext;

    private List<List<String>> cityList = new ArrayList<>();

    private List<String> provinceList = new ArrayList<>();

    private CityListXML(Context context) {
        mContext = context;
        // Parsing runs in the constructor, so the lists are filled before getInstance returns.
        init();
    }

    public static CityListXML getInstance(Context context) {
        if (cityListXML == null) {
            cityListXML = new CityListXML(context);
        }
        return cityListXML;
    }

    private void init() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputStream is = mContext.getResources().getAssets().open("citys.xml");
            Document document = builder.parse(is);
            Element root = document.getDocumentElement();
            parse(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parse(Element element) {
        // Matches province elements at any depth, and each adds one name and one city list, so
        // both lists keep the same length. A province named "A" with items x and y gives ["A"] and
        // [["x","y"]].
        NodeList nodelist = element.getElementsByTagName("province");
        int size = nodelist.getLength();
        for (int i = 0; i < size; i++) {
            Element element1 = (Element) nodelist.item(i);
            provinceList.add(element1.getAttribute("name"));

            NodeList nodeList1 = element1.getChildNodes();
            List<String> list = new ArrayList<>();
            for(int j = 0; j < nodeList1.getLength(); j++) {
                Node node = nodeList1.item(j);
                // Only direct children named item count; text nodes and other elements are
                // skipped.
                if(node.getNodeName().equals("item")) {
                    list.add(node.getTextContent());
                }
            }
            cityList.add(list);
        }
    }

    public List<List<String>> getCityList() {
        return cityList;
    }

    /**
     * Replacing one list alone can break its index pairing with the other.
     */
    public void setCityList(List<List<String>> cityList) {
        this.cityList = cityList;
    }

    public List<String> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<String> provinceList) {
        this.provinceList = provinceList;
    }
}
