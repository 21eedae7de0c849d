// Stand-in for the result of Firebase ML's on-device text recognizer (not served by any registry here).
package com.google.firebase.g.b.h;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final String text;

    public b_2(String text) {
        this.text = text.strip();
    }

    /** The whole recognized text. */
    public String a() {
        return text;
    }

    /** The text blocks: the paragraphs of the text, none when no text was found. */
    public List<String> b() {
        List<String> blocks = new ArrayList<>();
        for (String block : text.split("\n\\s*\n")) {
            if (!block.isBlank()) {
                blocks.add(block);
            }
        }
        return blocks;
    }
}
