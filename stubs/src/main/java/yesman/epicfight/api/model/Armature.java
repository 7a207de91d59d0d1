// Plain stand-in for Epic Fight (yesman.epicfight.api.model.Armature), written from this mod's calls.
package yesman.epicfight.api.model;

import java.util.LinkedHashMap;
import java.util.Map;

import yesman.epicfight.api.animation.Joint;

/** A named set of joints, found by name. */
public class Armature {
    private final String name;
    private final Map<String, Joint> jointMap;

    public Armature(String name, Map<String, Joint> jointMap) {
        this.name = name;
        this.jointMap = new LinkedHashMap<>(jointMap);
    }

    public Joint searchJointByName(String jointName) {
        return jointMap.get(jointName);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
