package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;

import java.io.InputStream;

/**
 * Stand-in for the Polaris server's PduDescriptorFactory: the static PDU descriptors, by model.
 */
public interface PduDescriptorFactory {
    PduDescriptor getCachedStaticPduDescriptor(String model);

    PduDescriptor updateStaticPduDescriptorCacheFromStream(String model, InputStream inputStream);
}
