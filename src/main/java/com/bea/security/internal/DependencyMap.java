package com.bea.security.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Named nodes that depend on each other: a child depends on its parents, as a provider's MBean
 * type depends on the types it extends. Each node may hold an object (the type's
 * ModelMBeanInfo) and a description (where it was read from).
 */
public class DependencyMap
{
    private final Map nodes = new LinkedHashMap();

    public DependencyMap()
    {
    }

    /**
     * Creates a copy of the given map, with nodes and dependencies of its own, so that changes to
     * the copy leave the original as it is.
     */
    public DependencyMap(DependencyMap original)
    {
        Iterator it = original.nodes.values().iterator();
        while (it.hasNext())
        {
            Node node = (Node) it.next();
            Node copy = getNode(node.getName());
            copy.setObject(node.getObject());
            copy.setDesc(node.getDesc());
            for (int i = 0; i < node.children.size(); i++)
            {
                copy.addChild(getNode(((Node) node.children.get(i)).getName()));
            }
        }
    }

    /**
     * @return the node of the given name, created if there is none yet
     */
    public Node getNode(String name)
    {
        Node node = (Node) nodes.get(name);
        if (node == null)
        {
            node = new Node(name);
            nodes.put(name, node);
        }
        return node;
    }

    /**
     * Removes the node of the given name from the map; its dependencies are left to the caller.
     */
    public void removeNode(String name)
    {
        nodes.remove(name);
    }

    /**
     * @return the nodes, those with fewer levels of parents first; the iteration works on a
     *         copy, so nodes may be removed meanwhile
     */
    public Iterator iterator()
    {
        return sortVector(new Vector(nodes.values()));
    }

    /**
     * @return the given nodes, those with fewer levels of parents first
     */
    public Iterator sortVector(Vector nodeVector)
    {
        List sorted = new ArrayList(nodeVector);
        Collections.sort(sorted, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                return ((Node) o1).getLevel() - ((Node) o2).getLevel();
            }
        });
        return sorted.iterator();
    }

    /**
     * A named node with its direct parents and children.
     */
    public static class Node
    {
        private final String name;
        private Object object;
        private String desc;
        private final Vector parents = new Vector();
        private final Vector children = new Vector();

        Node(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        public Object getObject()
        {
            return object;
        }

        public void setObject(Object object)
        {
            this.object = object;
        }

        public String getDesc()
        {
            return desc;
        }

        public void setDesc(String desc)
        {
            this.desc = desc;
        }

        /**
         * @return 0 for a node without parents, else one more than its highest parent
         */
        public int getLevel()
        {
            int level = 0;
            for (int i = 0; i < parents.size(); i++)
            {
                level = Math.max(level, ((Node) parents.get(i)).getLevel() + 1);
            }
            return level;
        }

        /**
         * @return all the nodes this one depends on, directly or through others
         */
        public Vector getParents()
        {
            Vector result = new Vector();
            for (int i = 0; i < parents.size(); i++)
            {
                Node parent = (Node) parents.get(i);
                if (!result.contains(parent))
                {
                    result.add(parent);
                }
                Vector ancestors = parent.getParents();
                for (int j = 0; j < ancestors.size(); j++)
                {
                    if (!result.contains(ancestors.get(j)))
                    {
                        result.add(ancestors.get(j));
                    }
                }
            }
            return result;
        }

        /**
         * @return all the nodes that depend on this one, directly or through others
         */
        public Vector getAllChildren()
        {
            Vector result = new Vector();
            for (int i = 0; i < children.size(); i++)
            {
                Node child = (Node) children.get(i);
                if (!result.contains(child))
                {
                    result.add(child);
                }
                Vector descendants = child.getAllChildren();
                for (int j = 0; j < descendants.size(); j++)
                {
                    if (!result.contains(descendants.get(j)))
                    {
                        result.add(descendants.get(j));
                    }
                }
            }
            return result;
        }

        /**
         * Makes the given node depend on this one.
         */
        public void addChild(Node child)
        {
            if (child != this && !children.contains(child))
            {
                children.add(child);
                child.parents.add(this);
            }
        }

        public void removeChild(Node child)
        {
            children.remove(child);
            child.parents.remove(this);
        }

        public void removeParent(Node parent)
        {
            parents.remove(parent);
            parent.children.remove(this);
        }

        public String toString()
        {
            return name;
        }
    }
}
