// Plain stand-in for Minecraft 1.20.1 (InteractionResult), written from this mod's calls.
package net.minecraft.world;

/** What a right-click did: SUCCESS and CONSUME used it up (SUCCESS also swings the arm), PASS lets the next handler try. */
public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** sidedSuccess: SUCCESS on the client, where the arm swings; CONSUME on the server. */
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
