package org.weldalia.ltk.generated.custom.messages;

import org.jdom.Document;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPMessage;

/**
 * The vendor's custom messages are written for the binary form only; the toolkit's LLRPMessage
 * also asks for an XML form, which they refuse. Like the toolkit's own messages, they are LLRP
 * version 1 (header bits 001) unless decoded from a message that says otherwise.
 */
public abstract class BinaryCustomMessage extends LLRPMessage {

  protected BinaryCustomMessage() {
    setVersion(new BitList(0, 0, 1));
  }

  @Override
  public Document encodeXML() throws InvalidLLRPMessageException {
    throw new InvalidLLRPMessageException(getName() + " has no XML form");
  }

  @Override
  public void decodeXML(Document document) throws InvalidLLRPMessageException {
    throw new InvalidLLRPMessageException(getName() + " has no XML form");
  }
}
