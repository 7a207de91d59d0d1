// Plain stand-in for Epic Fight (Armatures), written from this mod's calls.
package yesman.epicfight.gameasset;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.model.armature.HumanoidArmature;

public final class Armatures {
    /**
     * The biped in its rest pose, 1.8 tall, facing +z with its left on +x. The right hand's tool joint
     * holds the tool pointing forward, raised 30 degrees: its z axis points forward and up.
     */
    public static final AssetAccessor<HumanoidArmature> BIPED = accessor(new ResourceLocation("epicfight", "biped"), biped());

    private static HumanoidArmature biped() {
        Map<String, Joint> joints = new LinkedHashMap<>();
        OpenMatrix4f none = new OpenMatrix4f();
        add(joints, "Torso", new Vec3f(0.0F, 1.1F, 0.0F), none);
        add(joints, "Head", new Vec3f(0.0F, 1.62F, 0.0F), none);
        add(joints, "Arm_L", new Vec3f(0.37F, 1.25F, 0.0F), none);
        add(joints, "Arm_R", new Vec3f(-0.37F, 1.25F, 0.0F), none);
        add(joints, "Leg_L", new Vec3f(0.12F, 0.4F, 0.0F), none);
        add(joints, "Leg_R", new Vec3f(-0.12F, 0.4F, 0.0F), none);
        add(joints, "Tool_R", new Vec3f(-0.37F, 0.85F, 0.25F), OpenMatrix4f.createRotatorDeg(-30.0F, new Vec3f(1.0F, 0.0F, 0.0F)));
        return new HumanoidArmature("epicfight:biped", joints);
    }

    private static void add(Map<String, Joint> joints, String name, Vec3f position, OpenMatrix4f orientation) {
        joints.put(name, new Joint(name, joints.size(), position, orientation));
    }

    private static <T> AssetAccessor<T> accessor(ResourceLocation name, T asset) {
        return new AssetAccessor<>() {
            @Override
            public T get() {
                return asset;
            }

            @Override
            public ResourceLocation registryName() {
                return name;
            }
        };
    }
}
