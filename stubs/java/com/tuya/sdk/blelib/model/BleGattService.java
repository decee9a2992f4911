/** Stand-in for the Tuya BLE library's GATT service. */
package com.tuya.sdk.blelib.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleGattService {
    private final UUID uuid;
    private final List<BleGattCharacter> characters = new ArrayList<>();

    public BleGattService(UUID uuid, UUID... characters) {
        this.uuid = uuid;
        for (UUID c : characters) {
            this.characters.add(new BleGattCharacter(c));
        }
    }

    public UUID getUUID() {
        return uuid;
    }

    public List<BleGattCharacter> getCharacters() {
        return characters;
    }
}
