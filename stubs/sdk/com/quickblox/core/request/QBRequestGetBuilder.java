// Stand-in for the QuickBlox SDK (not served by the registry): the options of a list request (none are used).
package com.quickblox.core.request;

public class QBRequestGetBuilder {
}
