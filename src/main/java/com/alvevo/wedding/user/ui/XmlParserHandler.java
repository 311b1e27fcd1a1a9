/*
 * Builds a list of provinces, each holding its cities, from SAX parse events. startElement opens a
 * new province or city and names it from the element's first attribute. endElement adds the
 * finished city to the current province and the finished province to the list. The two current
 * fields carry state between these callbacks, so a city element must close inside an open
 * province.
 */
package com.alvevo.wedding.user.ui;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 功能：解析省市xml文件
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinces = new ArrayList<>();
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();

    public XmlParserHandler(){}

    /**
     * Returns the live list rather than a copy. Nothing clears it, so a second parse with the same
     * handler appends to the first result.
     */
    public List<ProvinceModel> getProvinces(){
        return this.provinces;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if(qName.equals("city")){
            currentProvince.getCities().add(currentCity);
        } else if(qName.equals("province")){
            provinces.add(currentProvince);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if(qName.equals("province")){
            currentProvince = new ProvinceModel();
            // getValue(0) reads the first attribute whatever its name, so <province name="A">
            // yields the name A. An element with no attributes gets a null name.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCities(new ArrayList<CityModel>());
        } else if(qName.equals("city")){
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
        }
    }
}
