// Plain stand-in for Epic Fight (yesman.epicfight.model.armature.HumanoidArmature), written from this mod's calls.
package yesman.epicfight.model.armature;

import java.util.Map;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;

/**
 * The biped armature with its main joints at hand. The joints are found by these names:
 * Head, Torso, Arm_L, Arm_R, Leg_L, Leg_R and Tool_R (the right hand's held tool).
 */
public class HumanoidArmature extends Armature {
    public final Joint head;
    public final Joint torso;
    public final Joint armL;
    public final Joint armR;
    public final Joint legL;
    public final Joint legR;
    public final Joint toolR;

    public HumanoidArmature(String name, Map<String, Joint> jointMap) {
        super(name, jointMap);
        this.head = joint("Head");
        this.torso = joint("Torso");
        this.armL = joint("Arm_L");
        this.armR = joint("Arm_R");
        this.legL = joint("Leg_L");
        this.legR = joint("Leg_R");
        this.toolR = joint("Tool_R");
    }

    private Joint joint(String jointName) {
        Joint joint = searchJointByName(jointName);
        if (joint == null) {
            throw new IllegalArgumentException("Humanoid armature " + getName() + " has no joint " + jointName);
        }
        return joint;
    }
}
