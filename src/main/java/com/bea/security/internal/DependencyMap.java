package com.bea.security.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Named nodes linked parent to child, such as provider beans and the beans they extend; nodes
 * are handed out by level, parents before their children.
 */
public class DependencyMap {
    private final Map<String, Node> nodes = new LinkedHashMap<String, Node>();

    public DependencyMap() {
    }

    /** A copy of the given map with nodes of its own. */
    public DependencyMap(DependencyMap other) {
        for (Node node : other.nodes.values()) {
            Node copy = getNode(node.getName());
            copy.setObject(node.getObject());
            copy.setDesc(node.getDesc());
            for (Node child : node.children) {
                copy.addChild(getNode(child.getName()));
            }
        }
    }

    /** @return the node of that name, made if there is none yet */
    public Node getNode(String name) {
        Node node = nodes.get(name);
        if (node == null) {
            node = new Node(name);
            nodes.put(name, node);
        }
        return node;
    }

    public void removeNode(String name) {
        Node node = nodes.remove(name);
        if (node != null) {
            for (Node parent : new ArrayList<Node>(node.parents)) {
                node.removeParent(parent);
            }
            for (Node child : new ArrayList<Node>(node.children)) {
                node.removeChild(child);
            }
        }
    }

    /** @return all nodes by level, over a copy so that nodes may be removed meanwhile */
    public Iterator iterator() {
        return sortVector(new Vector(nodes.values()));
    }

    /** @return the given nodes by level, those of one level in their given order */
    public Iterator sortVector(Vector nodeVector) {
        List<Node> sorted = new ArrayList<Node>(nodeVector);
        Collections.sort(sorted, new Comparator<Node>() {
            public int compare(Node a, Node b) {
                return Integer.compare(a.getLevel(), b.getLevel());
            }
        });
        return sorted.iterator();
    }

    public static class Node {
        private final String name;
        private Object object;
        private String desc;
        private final List<Node> parents = new ArrayList<Node>();
        private final List<Node> children = new ArrayList<Node>();

        Node(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /** @return 0 for a node without parents, else one more than its highest parent's level */
        public int getLevel() {
            return level(new LinkedHashSet<Node>());
        }

        private int level(Set<Node> path) {
            int level = 0;
            path.add(this);
            for (Node parent : parents) {
                if (!path.contains(parent)) {
                    level = Math.max(level, parent.level(path) + 1);
                }
            }
            path.remove(this);
            return level;
        }

        /** @return the parents, their parents and so on */
        public Vector getParents() {
            return collect(this, true);
        }

        /** @return the children, their children and so on */
        public Vector getAllChildren() {
            return collect(this, false);
        }

        private static Vector collect(Node start, boolean up) {
            Set<Node> found = new LinkedHashSet<Node>();
            List<Node> todo = new ArrayList<Node>(up ? start.parents : start.children);
            while (!todo.isEmpty()) {
                Node node = todo.remove(0);
                if (node != start && found.add(node)) {
                    todo.addAll(up ? node.parents : node.children);
                }
            }
            return new Vector(found);
        }

        public void addChild(Node child) {
            if (!children.contains(child)) {
                children.add(child);
                child.parents.add(this);
            }
        }

        public void removeChild(Node child) {
            children.remove(child);
            child.parents.remove(this);
        }

        public void removeParent(Node parent) {
            parents.remove(parent);
            parent.children.remove(this);
        }
    }
}
