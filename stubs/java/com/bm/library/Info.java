// Stand-in for PhotoView's Info (com.bm.library:PhotoView), the saved position of a shown image; the app only declares
// fields of this type and never fills or reads them.
package com.bm.library;

public class Info {
}
