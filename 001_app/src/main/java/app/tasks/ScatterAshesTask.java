package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Scattering ashes", priority = 9990)
public class ScatterAshesTask extends Task {

    // 0: scatter action
    private static final String[] STRINGS = {
        blowfishDecode("", "")
    };

    private final SquireCerberusConfig config;

    @Inject
    public ScatterAshesTask(final SquireCerberusConfig config) {
        this.config = config;
    }

    private static String blowfishDecode(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        if (!this.config.scatterAshes()) {
            return false;
        }

        // item id of the ashes to scatter
        final Item ashes = Inventory.getFirst(25778);

        if (ashes == null) {
            return false;
        }

        ashes.interact(STRINGS[0]);
        return true;
    }

}
