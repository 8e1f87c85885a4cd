/*
 * Hops to another world after a matching game message appears. onChatMessage sets
 * awaitingWorldChange when a game or spam message contains strings[0]. While the flag is set,
 * every run hops to a random normal members world that has the same location as the current one
 * but a different id. onGameStateChanged clears the flag once the state reaches HOPPING. So run
 * keeps calling hopTo on each pass between the message and the start of the hop, and stops after
 * that.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping worlds", priority = 2147470310, register = true)
public class CerberusWorldHopTask extends Task {
    /**
     * This flag is shared by the two event handlers and run. Chat sets it, and the HOPPING state
     * clears it.
     */
    private boolean awaitingWorldChange = false;

    static {
        initStrings();
    }

    private static String[] strings;

    private static void initStrings() {
        strings = new String[1];
        strings[0] = decrypt("", "");
    }

    // Decodes an encrypted string constant (Blowfish, key derived from a digest of the key text)
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish"); cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        Log.info("Game state changed to "+event.getGameState());
        // The flag is cleared when the hop begins rather than at login, which ends the repeated
        // hopTo calls.
        if (event.getGameState() == GameState.HOPPING) {
            awaitingWorldChange = false;
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        // Get the message type
        ChatMessageType chatMessageType = event.getType();

        // Only game and spam messages count. Chat typed by players is never matched.
        if (chatMessageType != ChatMessageType.GAMEMESSAGE && chatMessageType != ChatMessageType.SPAM)
        {
            return;
        }

        if(event.getMessage().contains(strings[0])) {
            awaitingWorldChange = true;
        }
    }

    @Override
    public boolean run() {
        if (!this.awaitingWorldChange) {
            return false;
        }


        World current = Worlds.getCurrentWorld();
        // The target world must be normal and members, have the same location, and not be the
        // current world.
        Worlds.hopTo(Worlds.getRandom(world ->  world.isNormal() && world.getLocation() == current.getLocation() && world.getId() != current.getId() && world.isMembers()));
        return true;
    }

    @Inject
    public CerberusWorldHopTask() {
    }
}
