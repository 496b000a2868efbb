/*
 * Turns a flat set of properties into named jar-building profiles, each holding a description,
 * target, sources, excludes, features, filters, a native-library flag, an ignore-only file and
 * manifest attributes. Both constructors hand a Properties object to loadProperties, which splits
 * each key into profile name and attribute, creates the profile on first sight and routes the
 * value to the matching setter or adder. List-like attributes take comma-separated values that add
 * to earlier ones. Manifest attributes are collected first and turned into a Manifest on the first
 * getManifest call, which then keeps it.
 */
package com.bea.jarbuilder.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class JarProfiles {


    /**
     * Profiles by name; filled only by loadProperties, so a name exists here only if at least one
     * of its keys had a known attribute.
     */
    Map<String, JarProfileEntry> profileEntries = new HashMap<String, JarProfileEntry>();

    public enum ProfileAttribute {
        description,
        target,
        source,
        exclude,
        feature,
        manifest,
        includeNativeLibs,
        filter,
        ignoreOnlyFile
    }

    private final boolean debug = false;

    /**
     * The existence check raises FileNotFoundException with the given name before any stream is
     * opened; the stream is closed before the properties are parsed.
     */
    public JarProfiles(String fileName) throws FileNotFoundException, IOException {
        File profileFile = new File(fileName);
        if (!profileFile.exists()) {
            throw new FileNotFoundException(fileName);
        }
        Properties profiles = new Properties();
        try (FileInputStream in = new FileInputStream(profileFile)) {
            profiles.load(in);
        }
        loadProperties(profiles);
    }

    public JarProfiles(Properties props) {
        loadProperties(props);
    }

    /**
     * Keys have the form profileName.attribute, or profileName.manifest.entryName
     * for manifest entries.
     */
    private void loadProperties(Properties props) {

        Set<Map.Entry<Object, Object>> entries = props.entrySet();
        Iterator<Map.Entry<Object, Object>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> entry = iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // split takes a regex, so the dot is escaped; "web.source" gives ["web", "source"],
            // and parts after the second are ignored except for manifest keys.
            String[] keyParts = key.split("\\.");
            // A key with no dot names no attribute, so it is reported and skipped.
            if (keyParts.length < 2) {
                System.out.println("Unexpected Property Key " + key);
                continue;
            }
            ProfileAttribute profileAttribute;
            try {
                // valueOf matches the enum constant name exactly and is case-sensitive; any other
                // word throws, and the key is reported and skipped before a profile is created for
                // it.
                profileAttribute = ProfileAttribute.valueOf(keyParts[1]);
            } catch (IllegalArgumentException e) {
                System.out.println("Unexpected Property Key " + key);
                continue;
            }
            String profileName = keyParts[0];
            JarProfileEntry profileEntry = profileEntries.get(profileName);
            if (profileEntry == null) {
                profileEntry = new JarProfileEntry(profileName);
                profileEntries.put(profileName, profileEntry);
            }
            // Every enum constant has a case, and each one continues the outer loop to move on to
            // the next property.
            switch (profileAttribute) {
                case description:
                    profileEntry.setDescription(value);
                    continue;
                case source:
                    profileEntry.addSource(value);
                    continue;
                case exclude:
                    profileEntry.addExclude(value);
                    continue;
                case target:
                    profileEntry.setTarget(value);
                    continue;
                case feature:
                    profileEntry.addFeature(value);
                    continue;
                case includeNativeLibs:
                    profileEntry.setIncludeNativeLibs(value);
                    continue;
                case filter:
                    profileEntry.addFilterList(value);
                    continue;
                case manifest:
                    // The third key part is the manifest attribute name, so
                    // "app.manifest.Main-Class" stores the value under "Main-Class".
                    profileEntry.setManifestEntry(keyParts[2], value);
                    continue;
                case ignoreOnlyFile:
                    profileEntry.setIgnoreOnlyFile(value);
                    continue;
            }
        }
    }

    /**
     * Returns null for a name no loaded key used.
     */
    public JarProfileEntry get(String name) {
        return profileEntries.get(name);

    }

    /**
     * One "name - description" line per profile, in HashMap order; a profile without a description
     * prints "null".
     */
    public String describeProfiles() {
        Iterator<JarProfileEntry> entries = profileEntries.values().iterator();
        StringBuffer results = new StringBuffer();
        while (entries.hasNext()) {
            JarProfileEntry element = entries.next();
            results.append(element.getName() + " - " + element.getDescription() + "\n");
        }
        return results.toString();
    }

    /**
     * Inner, non-static class, so every entry belongs to an enclosing JarProfiles instance.
     */
    public class JarProfileEntry {
        private String name;
        private String description;
        private String target;
        private boolean includeNativeLibs = false;
        /**
         * Stays null until the first setManifestEntry; manifest is built from it lazily and
         * cached.
         */
        private Attributes manifestEntries;
        private Manifest manifest;
        private Set<String> filters = new HashSet<String>();
        private Set<String> features = new HashSet<String>();
        private List<String> sources = new Vector<String>();
        private List<String> excludes = new Vector<String>();
        private String ignoreOnlyFile;

        public JarProfileEntry(String name) {
            super();
            this.name = name;
        }

        /**
         * @param value The ignoreOnlyFile to set.
         */
        public void setIgnoreOnlyFile(String value) {
            this.ignoreOnlyFile = value;

        }

        public String getIgnoreOnlyFile() {
            return this.ignoreOnlyFile;

        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Features are a Set, so duplicates collapse and the array order is unspecified.
         */
        public String[] getFeaturesArray() {
            return features.toArray(new String[features.size()]);
        }

        public void addFeature(String feature) {
            // Spaces are removed before splitting, so "a, b" adds "a" and "b"; an empty value adds
            // one empty string.
            feature = feature.replaceAll(" ", "");
            String[] filenames = feature.split(",");
            for (int i = 0; i < filenames.length; i++) {
                features.add(filenames[i]);

            }
        }

        /**
         * Unlike sources, features and excludes, filters keep their spaces; a null or empty list
         * adds nothing.
         */
        public void addFilterList(String filterList) {
            if (filterList == null || filterList.length() == 0) {
                return;
            }
            String[] filterArray = filterList.split(",");
            for (String filter : filterArray) {
                filters.add(filter);
            }
        }

        /**
         * Returns the live set, so callers' changes reach this entry.
         */
        public Set getFilters() {
            return filters;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns a List of Strings
         */
        public List<String> getSources() {
            // Returns the live list; sources keep their order and duplicates.
            return sources;
        }

        /**
                 * Returns a List of Strings
         */
        public List<String> getExcludes() {
            return excludes;
        }

        public String[] getSourcesArray() {
            return sources.toArray(new String[sources.size()]);
        }

        public String[] getExcludesArray() {
            return excludes.toArray(new String[excludes.size()]);
        }

        /**
         * Appends in the iteration order of the given set.
         */
        public void addSources(Set<String> sources) {
            this.sources.addAll(sources);
        }

        public void addExcludes(Set<String> excludes) {
            this.excludes.addAll(excludes);
        }

        public void addSource(String source) {
            source = source.replaceAll(" ", "");
            String[] filenames = source.split(",");
            for (int i = 0; i < filenames.length; i++) {
                sources.add(filenames[i]);
            }
        }

        public void addExclude(String exclude) {
            exclude = exclude.replaceAll(" ", "");
            String[] filenames = exclude.split(",");
            for (int i = 0; i < filenames.length; i++) {
                excludes.add(filenames[i]);
            }
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        /**
                 * @param includeLibs String representation of a
                 * boolean.  Uses Boolean.valueOf(String) to convert
                 * String to boolean value.
         */
        public void setIncludeNativeLibs(String includeLibs) {
            // Only "true", in any case, gives true; any other string, including null, gives false.
            this.includeNativeLibs = Boolean.valueOf(includeLibs);
        }

        public boolean getIncludeNativeLibs() {
            return this.includeNativeLibs;
        }

        /**
         * Built once: later setManifestEntry calls do not change a manifest already returned.
         * Returns null when no manifest keys were loaded.
         */
        public Manifest getManifest() throws IOException {
            if (this.manifest == null && manifestEntries != null) {
                this.manifest = new Manifest();
                Attributes mainAttributes = manifest.getMainAttributes();
                Set keys = manifestEntries.keySet();
                Iterator key = keys.iterator();
                // Written before the copy loop, so an explicit Manifest-Version entry from the
                // properties replaces this default.
                mainAttributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
                while (key.hasNext()) {
                    // putValue stores keys as Attributes.Name, so this cast holds for every key.
                    Attributes.Name entryName = (Attributes.Name) key.next();
                    String entryValue = manifestEntries.getValue(entryName);
                    mainAttributes.put(entryName, entryValue);
                }
            }
            return this.manifest;
        }

        public void setManifestEntry(String entry, String value) {
            if (this.manifestEntries == null) {
                this.manifestEntries = new Attributes();
            }
            // putValue wraps the name in Attributes.Name, which throws IllegalArgumentException
            // for an invalid attribute name; a repeated name keeps the last value.
            manifestEntries.putValue(entry, value);
        }
    }
}
