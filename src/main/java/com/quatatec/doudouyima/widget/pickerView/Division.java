/*
 * Contract for one node of a region tree: each node shows as picker text and links to its parent
 * and children.
 */
package com.quatatec.doudouyima.widget.pickerView;

import java.util.List;

public interface Division extends PickerView.PickerItem{
    String getName();
    List<Division> getChildren();
    Division getParent();

    class Helper {
        /**
         * Walks up to the root, putting each ancestor's text in front with no separator, so "C"
         * under "B" under "A" gives "ABC".
         */
        public static String getCanonicalName(Division node) {
            StringBuilder sb = new StringBuilder(node.getText());
            while (node.getParent() != null) {
                node = node.getParent();
                sb.insert(0, node.getText());
            }
            return sb.toString();
        }
    }
}
