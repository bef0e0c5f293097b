package com.zebra.ASCII_SDK;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in (stubs/) base for the vendor's ASCII commands that CommandFactory names but this
 * project does not hold: a command word followed by ".node value" options, kept in order.
 * FromString reads the options of a command line; ToString writes "word .node value ...".
 */
public abstract class NodeCommand extends Command {
    private final String commandName;
    public final Map<String, String> nodes = new LinkedHashMap<>();

    protected NodeCommand(String commandName) {
        this.commandName = commandName;
    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    @Override
    public void FromString(String commandValue) {
        nodes.clear();
        String[] blocks = commandValue.split(",")[0].split(" \\.");
        for (int i = 1; i < blocks.length; i++) {
            String name = blocks[i].trim().split(" ", 2)[0];
            if (!name.isEmpty()) {
                nodes.put(name, ASCIIUtil.GetNodeValue(new String[] {blocks[i]}, name));
            }
        }
    }

    @Override
    public String ToString() {
        StringBuilder request = new StringBuilder(commandName.toLowerCase(Locale.ENGLISH));
        for (Map.Entry<String, String> node : nodes.entrySet()) {
            request.append(" .").append(node.getKey());
            if (!node.getValue().isEmpty()) {
                request.append(' ').append(node.getValue());
            }
        }
        return request.toString();
    }
}
