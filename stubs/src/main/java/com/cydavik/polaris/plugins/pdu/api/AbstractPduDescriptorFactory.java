package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Unit;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stand-in for the Polaris server's AbstractPduDescriptorFactory: reads a static PDU descriptor
 * XML document (its unit's manufacturer, model and isDefaultModel) and caches it by model.
 */
public class AbstractPduDescriptorFactory implements PduDescriptorFactory {
    private static final AbstractPduDescriptorFactory instance = new AbstractPduDescriptorFactory();

    private final Map<String, PduDescriptor> cache = new ConcurrentHashMap<String, PduDescriptor>();

    public static PduDescriptorFactory getInstance() {
        return instance;
    }

    @Override
    public PduDescriptor getCachedStaticPduDescriptor(String model) {
        return cache.get(model);
    }

    @Override
    public PduDescriptor updateStaticPduDescriptorCacheFromStream(String model, InputStream inputStream) {
        try {
            Element unitElement = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(inputStream).getDocumentElement().getElementsByTagName("unit").item(0);
            Unit unit = new Unit();
            unit.setManufacturer(text(unitElement, "manufacturer"));
            unit.setModel(text(unitElement, "model"));
            unit.setIsDefaultModel(Boolean.parseBoolean(text(unitElement, "isDefaultModel")));
            PduDescriptor descriptor = new PduDescriptor();
            descriptor.setUnit(unit);
            cache.put(model, descriptor);
            return descriptor;
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable PDU descriptor for model " + model, e);
        }
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
