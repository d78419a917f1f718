/*
 * Turns a flat roster list into a tree by matching each entry's parent_id to the id of a
 * non-member entry. It then flattens the tree depth-first into display order, expanding nodes down
 * to a chosen level. filterVisibleData keeps only the roots and the nodes for which isParentExpand
 * holds.
 */
package com.belvirix.zzsh.oa.widget.tree;

import com.belvirix.zzsh.oa.bean.RosterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the department tree of the roster (departments by id/parent_id) and lists the nodes
 * that are shown: roots and the children of expanded nodes, in tree order.
 */
public class RosterHelper {

    public static List<RosterBean> getSortedData(List<RosterBean> datas, int defaultExpandLevel) {
        List<RosterBean> result = new ArrayList<>();
        if (datas == null) return result;
        for (RosterBean n : datas) {
            // Children and parent are reset first, so calling this again on the same list does not
            // duplicate links.
            n.children = new ArrayList<>();
            n.parent = null;
        }
        for (RosterBean a : datas) {
            for (RosterBean b : datas) {
                // Only entries with isMember 0 can be parents, and parent_id 0 means no parent;
                // the double loop grows with the square of the list size.
                if (a != b && b.isMember == 0 && a.parent_id == b.id && a.parent_id != 0) {
                    b.children.add(a);
                    a.parent = b;
                }
            }
        }
        for (RosterBean n : datas) {
            // Entries with no matched parent, including ones whose parent is absent from the list,
            // become roots.
            if (n.parent == null) addNode(result, n, defaultExpandLevel, 1);
        }
        return result;
    }

    private static void addNode(List<RosterBean> out, RosterBean node, int defaultExpandLevel, int level) {
        out.add(node);
        // Level counts from 1 at the roots: defaultExpandLevel 1 expands only roots, 2 expands
        // roots and their children, and 0 expands nothing.
        if (defaultExpandLevel >= level) node.setExpand(true);
        for (RosterBean child : node.children) {
            addNode(out, child, defaultExpandLevel, level + 1);
        }
    }

    public static List<RosterBean> filterVisibleData(List<RosterBean> nodes, int level) {
        List<RosterBean> result = new ArrayList<>();
        if (nodes == null) return result;
        for (RosterBean node : nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }
}
