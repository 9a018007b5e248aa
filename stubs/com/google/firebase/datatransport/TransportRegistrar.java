// Stand-in for the data transport registrar, whose transport reports to a remote service that is
// not rebuilt here: it hands out a new transport object and sends nothing.
package com.google.firebase.datatransport;

import components.ComponentContainer;

public class TransportRegistrar {
    public static Object createTransportFactory(ComponentContainer container) {
        return new TransportRegistrar();
    }
}
