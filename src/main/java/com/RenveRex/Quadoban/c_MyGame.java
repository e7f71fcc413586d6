/*
 * Runs a grid puzzle in which the player pushes up to four crates onto target tiles, five levels
 * to a round, on top of the bb_agaw helper layer. p_OnUpdate steps the asset loader until it
 * finishes. After that, each frame it dispatches on g_AGAW_GameMode and g_AGAW_OptCred to the
 * menus, the level list, play, or the steps between them. Play state lives in the shared g_plr and
 * g_grid float arrays: p_GetLev fills them from a level string, p_Game draws the board and turns
 * keys into walks and pushes, p_Move shifts every crate that can go the pushed way, and p_Undo
 * restores snapshots kept in m_replay. On the way back to the menu, p_GotoMenu ranks the round
 * result into g_AGAW_Score and may call p_SendScores. The reply to that HTTP GET comes back
 * through p_OnHttpRequestComplete and p_ManageOnline and feeds the board that m_Draw_Scoreboardb
 * draws.
 */
package com.RenveRex.Quadoban;

/**
 * Acts as its own HTTP completion listener: p_GetURL passes this to each request, and
 * p_OnHttpRequestComplete receives every reply.
 */
class c_MyGame extends c_App implements c_IOnHttpRequestComplete
{
	/**
	 * Latest request started by p_GetURL; the completion callback compares against it so only that
	 * reply updates the web queue state.
	 */
	c_HttpRequest m_getRequest;
	/**
	 * Image slot used for every tile and crate drawn in p_Game; p_GetLev re-rolls it from the
	 * round number, so all five levels of a round share one look.
	 */
	int m_imageSet;
	/**
	 * Multiple of 7 added to each tile value and to the crate frame (offset+5), choosing one group
	 * of seven frames in the sheet.
	 */
	int m_imageOffset;
	/**
	 * Number of stored undo snapshots; p_Move and p_GetLev write at this index and then increment
	 * it, and p_Undo steps it back.
	 */
	int m_replayCount;
	/**
	 * Undo snapshots of 20 ints each: base+1..base+8 hold x,y of the four crates, base+9..base+11
	 * the player x, y and facing (plr[105]). The 240-snapshot cap reaches index 239*20+11 = 4791,
	 * inside the 5000 slots.
	 */
	int[] m_replay=new int[5000];
	/**
	 * Sets field defaults only; base App setup happens in m_MyGame_new, which chains to m_App_new
	 * and returns this.
	 */
	public c_MyGame() {
		super();
		m_getRequest=null;
		m_imageSet=11;
		m_imageOffset=0;
		m_replayCount=0;
	}
	public final c_MyGame m_MyGame_new() {
		super.m_App_new();
		return this;
	}
	// When p_jaySafe is 1, characters unsafe for the score server are replaced by *!x!* tokens.
	public final int p_GetURL(String p_url,String p_send,int p_jaySafe){
		// Appends the payload, escaped only when p_jaySafe is 1, straight onto the URL and starts
		// an asynchronous GET; the return value is always 0. Each token is made only of '*', '!'
		// and a letter, none of which is in the replaced set, so the order of the calls cannot
		// re-escape an earlier token. Example: "a b&c" becomes "a*!U!*b*!A!*c".
		if(p_jaySafe==1){
			p_send=bb_std_lang.replace(p_send,"&","*!A!*");
			p_send=bb_std_lang.replace(p_send,"\\","*!B!*");
			p_send=bb_std_lang.replace(p_send,"'","*!C!*");
			p_send=bb_std_lang.replace(p_send,"`","*!D!*");
			p_send=bb_std_lang.replace(p_send,"\"","*!E!*");
			p_send=bb_std_lang.replace(p_send,"/","*!F!*");
			p_send=bb_std_lang.replace(p_send,">","*!G!*");
			p_send=bb_std_lang.replace(p_send,"#","*!H!*");
			p_send=bb_std_lang.replace(p_send,"^","*!I!*");
			p_send=bb_std_lang.replace(p_send,"{","*!J!*");
			p_send=bb_std_lang.replace(p_send,"}","*!K!*");
			p_send=bb_std_lang.replace(p_send,"<","*!L!*");
			p_send=bb_std_lang.replace(p_send,"|","*!M!*");
			p_send=bb_std_lang.replace(p_send,"%","*!P!*");
			p_send=bb_std_lang.replace(p_send,"?","*!Q!*");
			p_send=bb_std_lang.replace(p_send,"+","*!R!*");
			p_send=bb_std_lang.replace(p_send,"$","*!S!*");
			p_send=bb_std_lang.replace(p_send,",","*!T!*");
			p_send=bb_std_lang.replace(p_send," ","*!U!*");
		}
		// Keeping the request lets p_OnHttpRequestComplete tell this reply apart from any other
		// completed request.
		m_getRequest=(new c_HttpRequest()).m_HttpRequest_new2("GET",p_url+p_send,this);
		m_getRequest.p_Send();
		// Marks a request as pending (1); the callback later sets 2 and replaces the "N/A"
		// placeholder with the reply text.
		bb_agaw.g_AGAW_WebQueue=1;
		bb_agaw.g_AGAW_WebReceived="N/A";
		return 0;
	}
	/**
	 * Builds a '{'-separated payload, scrambles it with g_Scramble and hands it to p_GetURL with
	 * escaping on; the return value is always 0.
	 */
	public final int p_SendScores(int p_special){
		// Sends only when names are allowed, CanSend is 1 and the player has replaced the default
		// name prompt. Clearing CanSend blocks further sends until a reply arrives, the app
		// resumes, or p_OnUpdate forces one.
		if(bb_agaw.g_AGAW_AllowName!=0 && bb_agaw.g_AGAW_CanSend==1 && bb_agaw.g_MyName().compareTo("Enter Name   ")!=0){
			bb_agaw.g_AGAW_CanSend=0;
			c_StringStack t_buf=(new c_StringStack()).m_StringStack_new2();
			t_buf.p_Push4(bb_agaw.g_MyUserID());
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_MyName());
			t_buf.p_Push4("{");
			// g_Right keeps the last four characters, which zero-pads the number: 516 gives
			// "0000516" and then "0516".
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(p_special),4));
			t_buf.p_Push4("{");
			// With special 0 the payload adds three pairs, for mode 0, 1, 2 reading 20+mode and
			// 10+(mode+2)*20: Score[20] and Score[50], Score[21] and Score[70], Score[22] and
			// Score[90].
			if(p_special==0){
				for(int t_mode=0;t_mode<=2;t_mode=t_mode+1){
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[20+t_mode]));
					t_buf.p_Push4("{");
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[10+(t_mode+2)*20]));
					t_buf.p_Push4("{");
				}
			}
			t_buf.p_Push4("AGAW{");
			String t_sendb=t_buf.p_Join("");
			// Scrambling runs before escaping, so p_GetURL escapes whatever characters the
			// scrambled text contains.
			t_sendb=bb_agaw.g_Scramble(t_sendb);
			// The 4-digit game number also goes into the query string; the scrambled payload
			// follows Score=.
			String t_url="http://scoreserver.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
			p_GetURL(t_url,t_sendb,1);
		}
		return 0;
	}
	/**
	 * Configures the helper layer and then loads saved data. It starts the loader at step 1, sets
	 * initial menu state, clears the joystick-disable flags and attempts one score send.
	 */
	@Override
	public final int p_OnCreate(){
		bb_agaw.g_SetGameNumber(516);
		bb_agaw.g_SetKeyword("SCRAMBLE_KEYWORD_PLACEHOLDER");
		bb_agaw.g_AllowName(1);
		bb_agaw.g_ShowQuitButton(0);
		bb_agaw.g_SetOUYA(0);
		bb_agaw.g_AllowMouseAnalogue(1);
		bb_agaw.g_MixControls(1);
		bb_agaw.g_SetOUYA(1);
		bb_app.g_SetUpdateRate(60);
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		bb_agaw.g_ResetDraw();
		// Loader 1 starts p_LoadScreen's step counter; p_OnUpdate shows only the loader until the
		// counter returns to 0.
		bb_agaw.g_AGAW_Loader=1;
		bb_agaw.g_AGAW_GameMode=0;
		bb_agaw.g_Load();
		bb_agaw.g_LockKeys();
		// MenuPos[0] 1 shows the main menu and 2 the level list. MenuPos[2] is the selected
		// level-list row, restored from Set[3], which p_Menu_TooMany writes every frame.
		bb_agaw.g_AGAW_MenuPos[0]=1;
		bb_agaw.g_AGAW_MenuPos[2]=0;
		if(bb_agaw.g_AGAW_Set[3]>0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_Set[3];
		}
		// MenuPos[5] starts near full width so the menu's diagonal bands begin slid out;
		// p_MainMenu brings them back 32 px per frame.
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
		bb_agaw.g_AGAW_OptCred=0;
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_DefaultCredits();
		bb_agaw.g_AddCredit("","","","","");
		for(int t_n=0;t_n<=9;t_n=t_n+1){
			bb_agaw.g_Joy_Disable[t_n]=0;
		}
		// Attempts a send of saved scores at start, still subject to p_SendScores' guards, and
		// then clears any pending forced send.
		p_SendScores(0);
		bb_agaw.g_AGAW_ForceSend=0;
		return 0;
	}
	/**
	 * Re-allows a score send after a resume even if no reply arrived for the previous request.
	 */
	@Override
	public final int p_OnResume(){
		bb_agaw.g_AGAW_CanSend=1;
		return 0;
	}
	@Override
	public final int p_OnRender(){
		bb_agaw.g_RenderWorld();
		return 0;
	}
	// Loads one asset per frame, stepping through the loader counter.
	public final int p_LoadScreen(){
		// Steps 1-2 and 30-61 load assets, and step 5 plays the sound loaded at steps 1-2. Every
		// other value only animates. Once the counter passes 70, the final branch sets it to 0,
		// which ends loading after about 70 frames at 60 updates per second.
		int t_n=bb_agaw.g_AGAW_Loader;
		if(t_n==1){
			bb_agaw.g_SetSet(100,1);
			bb_agaw.g_LoadFont(99,"bandwidth");
			bb_agaw.g_LoadSFX(96,-1);
		}else{
			if(t_n==2){
				bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024);
				bb_agaw.g_LoadSFX(96,-1);
			}else{
				if(t_n==5){
					bb_agaw.g_PlaySFX(96,-1.0f,1.0f,0.0f);
				}else{
					if(t_n==30){
						bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
						bb_agaw.g_LoadSFX(98,-1);
					}else{
						if(t_n==31){
							bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16);
							bb_agaw.g_LoadSFX(99,-1);
						}else{
							if(t_n==32){
								bb_agaw.g_LoadImg(71,"parts_shape",32,32,16);
								bb_agaw.g_LoadSFX(99,-1);
							}else{
								if(t_n==33){
									bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16);
									bb_agaw.g_LoadSFX(99,-1);
								}else{
									if(t_n==34){
										bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16);
										bb_agaw.g_LoadSFX(99,-1);
									}else{
										if(t_n==35){
											bb_agaw.g_LoadImg(74,"parts_stars",32,32,16);
										}else{
											if(t_n==36){
												bb_agaw.g_LoadImg(80,"Buttons",64,64,16);
											}else{
												if(t_n==37){
													bb_agaw.g_LoadImg(90,"icons",128,128,16);
												}else{
													if(t_n==38){
														bb_agaw.g_LoadImg(91,"circle",256,256,4);
													}else{
														if(t_n==39){
															bb_agaw.g_LoadImg(69,"logo",1024,512,1);
														}else{
															if(t_n==40){
																bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
															}else{
																if(t_n==41){
																	bb_agaw.g_LoadImg(81,"options",68,68,49);
																}else{
																	if(t_n==42){
																		bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
																	}else{
																		if(t_n==43){
																			bb_agaw.g_LoadImg(2,"bandy",36,36,49);
																		}else{
																			if(t_n==44){
																				bb_agaw.g_LoadImg(3,"trail",32,512,16);
																			}else{
																				if(t_n==45){
																					bb_agaw.g_LoadImg(11,"gfx1",36,36,49);
																				}else{
																					if(t_n==46){
																						bb_agaw.g_LoadImg(12,"gfx2",36,36,49);
																					}else{
																						if(t_n==47){
																							bb_agaw.g_LoadImg(13,"gfx3",36,36,49);
																						}else{
																							if(t_n==48){
																								bb_agaw.g_LoadImg(14,"gfx4",36,36,49);
																							}else{
																								if(t_n==49){
																									bb_agaw.g_LoadImg(15,"gfx5",36,36,49);
																								}else{
																									if(t_n==50){
																										bb_agaw.g_LoadImg(16,"gfx6",36,36,49);
																									}else{
																										if(t_n==51){
																											bb_agaw.g_LoadImg(17,"gfx7",36,36,49);
																										}else{
																											if(t_n==52){
																												bb_agaw.g_LoadImg(18,"gfx8",36,36,49);
																											}else{
																												if(t_n==53){
																													bb_agaw.g_LoadImg(19,"gfx9",36,36,49);
																												}else{
																													if(t_n==54){
																														bb_agaw.g_LoadImg(20,"menubar",512,64,8);
																													}else{
																														if(t_n==55){
																															bb_agaw.g_LoadSFX(1,-1);
																														}else{
																															if(t_n==56){
																																bb_agaw.g_LoadSFX(2,-1);
																															}else{
																																if(t_n==57){
																																	bb_agaw.g_LoadSFX(3,-1);
																																}else{
																																	if(t_n==58){
																																		bb_agaw.g_LoadSFX(4,-1);
																																	}else{
																																		if(t_n==59){
																																			bb_agaw.g_LoadSFX(5,-1);
																																		}else{
																																			if(t_n==60){
																																				bb_agaw.g_LoadSFX(6,-1);
																																			}else{
																																				if(t_n==61){
																																					bb_agaw.g_LoadSFX(7,-1);
																																				}else{
																																					if(bb_agaw.g_AGAW_Loader>70){
																																						bb_agaw.g_AGAW_Loader=0;
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Advances one step per frame. It is skipped after the reset to 0, so loading stays
		// finished. MenuPos[10] is held at -64 so the main menu bar animation starts from the
		// beginning.
		if(bb_agaw.g_AGAW_Loader>0){
			bb_agaw.g_AGAW_Loader+=1;
			bb_agaw.g_AGAW_MenuPos[10]=-64;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetCol(180.0f,160.0f,120.0f,-100.0f);
		bb_agaw.g_Rect(-128,-128,bb_agaw.g_jscrw+256,bb_agaw.g_jscrh+256,0.0f,0.0f);
		bb_agaw.g_ResetDraw();
		// 239.85 is 15 × 15.99, the tile pitch used below, placing the 32×32 grid of half-size 32
		// px tiles around the screen centre.
		float t_cx=bb_agaw.g_jscrw/2-239.85f;
		float t_cy=bb_agaw.g_jscrh/2-239.85f;
		// Image 95 is loaded at step 2 as 1024 frames, one per grid cell (frame y*32+x), so the
		// logo is drawn from step 3 on.
		if(bb_agaw.g_AGAW_Loader>2){
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			for(int t_x=0;t_x<=31;t_x=t_x+1){
				for(int t_y=0;t_y<=31;t_y=t_y+1){
					// Each tile drops from above by 5u², with u = 30 - (y - 0.3x)/4 - Loader,
					// clamped at 0. Tile (0,0) at Loader 10 has u 20 and sits 2000 px high, then
					// lands at Loader 30. Tile (0,31) lands at 22.25 and tile (31,0) at 32.325, so
					// lower rows land first and right columns last.
					float t_u=30.0f-(t_y-t_x*0.3f)/4.0f-bb_agaw.g_AGAW_Loader;
					if(t_u<0.0f){
						t_u=0.0f;
					}
					t_u*=5.0f*t_u;
					bb_agaw.g_DrawImg(95,t_x*15.99f+t_cx,t_y*15.99f+t_cy-t_u,t_y*32+t_x);
				}
			}
		}
		bb_agaw.g_ResetDraw();
		String t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+"Loading"+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh-64,t_ftxt,1.0f,1.0f,0.0f,0.0f);
		return 0;
	}
	/**
	 * Draws a text button, with a "> " prefix when p_is is 1, and returns g_MouseIn over its box.
	 * The box runs from dx to the value g_Text returns, so that value serves as the right edge.
	 * Its height is gap-8, centred on dy: gap 48 gives 40 px starting at dy-20.
	 */
	public final int p_TBut(float p_dx,float p_dy,String p_txt,int p_is,int p_gap){
		int t_w=0;
		if(p_is==0){
			t_w=bb_agaw.g_Text(p_dx,p_dy,p_txt,0.0f,1.0f,0.0f,0.0f);
		}
		if(p_is==1){
			t_w=bb_agaw.g_Text(p_dx,p_dy,"> "+p_txt,0.0f,1.0f,0.0f,0.0f);
		}
		return bb_agaw.g_MouseIn(p_dx,p_dy-(p_gap-8)/2,t_w-p_dx,p_gap-8);
	}
	/**
	 * Draws the level list for p_howMany entries and returns the chosen entry's number plus one,
	 * or -1 while nothing is chosen. Clicking an unselected row only moves the selection; clicking
	 * the selected row, or pressing key 10 on it, confirms it. Also writes the entry count to
	 * Levels and the selection to Set[3], and handles key repeat, wrap-around and going back to
	 * the main menu.
	 */
	public final int p_Menu_TooMany(int p_howMany){
		bb_agaw.g_AGAW_Levels=p_howMany;
		bb_agaw.g_AGAW_Set[3]=bb_agaw.g_AGAW_MenuPos[2];
		int t_return=-1;
		// Slides the diagonal bands 32 px per frame while the list is shown; p_MainMenu reverses
		// this on the main menu and clamps the value.
		bb_agaw.g_AGAW_MenuPos[5]+=32;
		bb_agaw.g_ResetDraw();
		int t_gap=52;
		int t_y=(int)(bb_agaw.g_jscrh-t_gap*4.6f);
		// Shows a five-row window centred on the selection and clamped at the ends. With 100
		// entries, selection 0 shows 0-4, 50 shows 48-52 and 99 shows 95-99.
		int t_s=bb_agaw.g_AGAW_MenuPos[2]-2;
		int t_e=bb_agaw.g_AGAW_MenuPos[2]+2;
		if(t_s<0){
			t_s=0;
			t_e=t_s+4;
		}
		if(t_e>bb_agaw.g_AGAW_Levels-1){
			t_e=bb_agaw.g_AGAW_Levels-1;
			t_s=t_e-4;
		}
		for(int t_n=t_s;t_n<=t_e;t_n=t_n+1){
			// Row n reads slot (n+2)*20, the same round-best slot p_Game uses when GameType is
			// n+1; its value picks the progress-bar frame.
			int t_best=bb_agaw.g_AGAW_Score[(t_n+2)*20];
			bb_agaw.g_DrawImg(20,bb_agaw.g_jscrw*0.25f+240.0f,t_y,t_best);
			// Row labels are two digits via g_Right("00"+n, 2): 7 gives "07".
			int t_b=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,bb_agaw.g_Right("00"+String.valueOf(t_n),2),((bb_agaw.g_AGAW_MenuPos[2]==t_n)?1:0),t_gap);
			if(bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
				t_b=1;
			}
			t_y+=t_gap;
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]!=t_n && bb_agaw.g_kdis[0]==0){
				bb_agaw.g_AGAW_MenuPos[2]=t_n;
				bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_kdis[0]==0){
				t_return=t_n+1;
				bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
		}
		// Key repeat: delay shrinks while up/down is held
		bb_agaw.g_plr[8]=bb_agaw.g_plr[8]-1.0f;
		// plr[8] counts frames to the next repeat and plr[9] holds the next delay; releasing both
		// keys resets them to 0 and 30. A held key steps at once, then after 30, 20 and 10 frames,
		// and every 4 frames after that, because plr[9] drops by 10 per step and is floored at 4.
		// During play these two slots hold the first crate's mobility flags.
		if(bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f){
			bb_agaw.g_plr[8]=0.0f;
			bb_agaw.g_plr[9]=30.0f;
		}
		if(bb_agaw.g_plr[8]<0.0f){
			bb_agaw.g_plr[8]=0.0f;
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_plr[8]==0.0f){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]-1;
			bb_agaw.g_plr[8]=bb_agaw.g_plr[9];
			bb_agaw.g_plr[9]=bb_agaw.g_plr[9]-10.0f;
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_plr[8]==0.0f){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]+1;
			bb_agaw.g_plr[8]=bb_agaw.g_plr[9];
			bb_agaw.g_plr[9]=bb_agaw.g_plr[9]-10.0f;
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_plr[9]<4.0f){
			bb_agaw.g_plr[9]=4.0f;
		}
		// The selection wraps: stepping up from 0 goes to the last entry, and stepping down past
		// the last goes to 0.
		if(bb_agaw.g_AGAW_MenuPos[2]<0){
			bb_agaw.g_AGAW_MenuPos[2]=p_howMany-1;
		}
		if(bb_agaw.g_AGAW_MenuPos[2]>p_howMany-1){
			bb_agaw.g_AGAW_MenuPos[2]=0;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.75f);
		// The icon button and keys 11, 12 or 20 all return to the main menu.
		if(bb_agaw.g_Button(90,64.0f,64.0f,11)!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		if((bb_agaw.g_PlayKey(11,-2)!=0.0f || bb_agaw.g_PlayKey(12,-2)!=0.0f || bb_agaw.g_PlayKey(20,-2)!=0.0f) && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		// Every action on this screen needs kdis[0] at 0. It is cleared only when no mouse button
		// (mdAll) and none of the keys read here are down, so a held input never clears it.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f && bb_agaw.g_PlayKey(12,-2)==0.0f && bb_agaw.g_PlayKey(20,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		return t_return;
	}
	/**
	 * Main menu used when names are not allowed. Its rows are Start Game, Options, Credits and,
	 * when HasQuit is 1, Quit, with MenuPos[1] as the highlighted row. Clicking an unhighlighted
	 * row only highlights it (sound 98); clicking the highlighted row or pressing key 10 acts on
	 * it (sound 99). Start Game opens the level list, and Options and Credits set OptCred to 1 and
	 * 2 so p_OnUpdate shows those screens instead.
	 */
	public final int p_Menu_A(){
		bb_agaw.g_ResetDraw();
		int t_b4=0;
		int t_max=2;
		int t_gap=48;
		// With a Quit row the list starts one gap (48 px) higher, so the last row ends at jscrh-48
		// either way.
		int t_y=bb_agaw.g_jscrh-192;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-144;
		}
		int t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",((bb_agaw.g_AGAW_MenuPos[1]==0)?1:0),t_gap);
		t_y+=t_gap;
		int t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",((bb_agaw.g_AGAW_MenuPos[1]==1)?1:0),t_gap);
		t_y+=t_gap;
		int t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",((bb_agaw.g_AGAW_MenuPos[1]==2)?1:0),t_gap);
		t_y+=t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_max=3;
			t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",((bb_agaw.g_AGAW_MenuPos[1]==3)?1:0),t_gap);
			t_y+=t_gap;
		}
		// Clearing the flag after a highlight change keeps the same click from also confirming
		// below.
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Keys 0 and 8 move the highlight up and down without wrapping, bounded by 0 and t_max.
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_max && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Key 10 raises the highlighted row's flag; the action itself still waits for kdis[0] to
		// be 0.
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			// MenuPos[47] is 128 when Options opens from here; the Name row in p_Menu_A_Plus sets
			// it to 0 instead.
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Same select-then-confirm menu as p_Menu_A, used when names are allowed. An extra Name row
	 * showing g_MyName opens name entry (OptCred 3), so every later row index is one higher and
	 * t_max is 3, or 4 with Quit. Rows are 40 px apart at 0.75 scale.
	 */
	public final int p_Menu_A_Plus(){
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.75f,-37171.0f);
		int t_b5=0;
		int t_max=3;
		int t_gap=40;
		// With Quit the list starts 40 px higher, so the last row ends at jscrh-40 either way.
		int t_y=bb_agaw.g_jscrh-200;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-160;
		}
		int t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",((bb_agaw.g_AGAW_MenuPos[1]==0)?1:0),t_gap);
		t_y+=t_gap;
		int t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Name - "+bb_agaw.g_MyName(),((bb_agaw.g_AGAW_MenuPos[1]==1)?1:0),t_gap);
		t_y+=t_gap;
		int t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",((bb_agaw.g_AGAW_MenuPos[1]==2)?1:0),t_gap);
		t_y+=t_gap;
		int t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",((bb_agaw.g_AGAW_MenuPos[1]==3)?1:0),t_gap);
		t_y+=t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_max=4;
			t_b5=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",((bb_agaw.g_AGAW_MenuPos[1]==4)?1:0),t_gap);
			t_y+=t_gap;
		}
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
			t_b5=0;
			bb_agaw.g_AGAW_MenuPos[1]=4;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_max && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==4){
			t_b5=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=3;
			bb_agaw.g_AGAW_MenuPos[47]=0;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Draws the online scoreboard only after p_ManageOnline has set OnlineBoard to 1 and when
	 * p_noLeft is 0. The panel is mirrored horizontally and placed at jscrw - dx.
	 */
	public static int m_Draw_Scoreboardb(float p_dx,float p_dy,int p_noLeft,int p_noRight){
		if(bb_agaw.g_AGAW_OnlineBoard==1 && p_noLeft==0){
			float t_x2=bb_agaw.g_jscrw-p_dx;
			bb_agaw.g_ResetDraw();
			bb_agaw.g_SetSize(-1.0f,1.0f);
			bb_agaw.g_DrawImg(82,t_x2,p_dy,0);
			// Alternate between the two online boards every five seconds
			int t_b2=20;
			// Millisecs/5000 % 2 is 0 for 0-4999 ms (board 20), 1 for 5000-9999 ms (board 40), and
			// so on.
			if(bb_app.g_Millisecs()/5000%2>0){
				t_b2=40;
			}
			bb_agaw.g_SetSize(0.45f,-37171.0f);
			int t_ny=(int)(p_dy-96.0f-8.0f);
			if(t_b2==20){
				bb_agaw.g_Text(48.0f+t_x2,t_ny,"Most Levels",1.0f,1.0f,0.0f,0.0f);
				t_ny+=30;
			}
			if(t_b2==40){
				bb_agaw.g_Text(48.0f+t_x2,t_ny,"5's Complete",1.0f,1.0f,0.0f,0.0f);
				t_ny+=30;
			}
			// Each entry is compared with the local total (Score[20]) or with the count of rounds
			// whose best is 5 (Score[21]); a matching entry wobbles by a sine and cosine of the
			// clock.
			float t_h2=bb_agaw.g_AGAW_Score[20];
			if(t_b2==40){
				t_h2=bb_agaw.g_AGAW_Score[21];
			}
			for(int t_t=0;t_t<=4;t_t=t_t+1){
				float t_dx2=t_x2+56.0f;
				float t_dy2=0.0f;
				if(bb_agaw.g_AGAW_OnScore[t_b2+t_t]==t_h2){
					t_dx2+=(float)Math.sin(bb_app.g_Millisecs()/3.0f*bb_std_lang.D2R)*3.0f;
					t_dy2=-(float)Math.cos(bb_app.g_Millisecs()/4.5f*bb_std_lang.D2R)*1.0f;
				}
				bb_agaw.g_SetSize(0.45f,-37171.0f);
				bb_agaw.g_Text(t_dx2-50.0f,t_ny+t_dy2,bb_agaw.g_AGAW_OnName[t_b2+t_t],0.0f,1.0f,0.0f,0.0f);
				t_ny+=16;
				bb_agaw.g_SetSize(0.45f,-37171.0f);
				// Scores are right-aligned in eight characters by padding with spaces and keeping
				// the last eight.
				bb_agaw.g_Text(t_dx2,t_ny+t_dy2,bb_agaw.g_Right("            "+String.valueOf(bb_agaw.g_AGAW_OnScore[t_b2+t_t]),8),1.0f,1.0f,0.0f,0.0f);
				t_ny+=22;
			}
		}
		return 0;
	}
	/**
	 * Animates and draws the menu background, then runs the level list (MenuPos[0] 2) or the main
	 * menu (1), and always draws the logo, local total and online board.
	 */
	public final int p_MainMenu(){
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		if(bb_agaw.g_mdAll==0){
			bb_agaw.g_kdis[9]=0;
		}
		// t_barWide is MenuPos[10] before this frame's +4; it climbs from -64 to 140. Each menu
		// image frame is offset 8 px per unit below its own start: frame 0 below 140 (up), frame 2
		// below 120 (left), frame 1 below 100 (down). At 100, frame 0 is 320 px up, frame 2 is 160
		// px left and frame 1 is in place.
		int t_barWide=bb_agaw.g_AGAW_MenuPos[10];
		if(bb_agaw.g_AGAW_MenuPos[10]<140){
			bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
		}
		if(bb_agaw.g_AGAW_MenuPos[10]>140){
			bb_agaw.g_AGAW_MenuPos[10]=140;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.85f,-37171.0f);
		int t_far=-(t_barWide-140);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2-t_far*8,0);
		t_far=-(t_barWide-120);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2-t_far*8,bb_agaw.g_jscrh/2,2);
		t_far=-(t_barWide-100);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2+t_far*8,1);
		bb_agaw.g_ResetDraw();
		int t_menuResult=-1;
		if(bb_agaw.g_AGAW_MenuPos[0]==2){
			t_menuResult=p_Menu_TooMany(100);
		}
		// A confirmed row passes 11 and the entry number (1 to 100) to g_Goto; p_OnUpdate runs
		// p_GotoGame while GameMode is 11.
		if(t_menuResult>-1){
			bb_agaw.g_Goto(11,t_menuResult);
			bb_agaw.g_GuessControlMethod();
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetRot(45.0f);
		bb_agaw.g_SetCol(100.0f,100.0f,0.0f,0.75f);
		// The two triangles use the band offset with opposite signs, so they slide in from
		// opposite sides as MenuPos[5] falls to 0.
		int t_x=-bb_agaw.g_AGAW_MenuPos[5]*2;
		bb_agaw.g_Triangle(t_x-124,-128.0f,bb_agaw.g_jscrw+132+t_x,bb_agaw.g_jscrh+128,t_x-124,bb_agaw.g_jscrh+128);
		bb_agaw.g_SetCol(100.0f,50.0f,0.0f,-100.0f);
		bb_agaw.g_Triangle(-128-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,bb_agaw.g_jscrh+128);
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_MenuPos[0]==1){
			if(bb_agaw.g_AGAW_AllowName==0){
				p_Menu_A();
			}
			if(bb_agaw.g_AGAW_AllowName==1){
				p_Menu_A_Plus();
			}
			// While the main menu is up the bands slide back 32 px per frame; the clamps below
			// keep MenuPos[5] between 0 and jscrw.
			bb_agaw.g_AGAW_MenuPos[5]-=32;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]<0){
			bb_agaw.g_AGAW_MenuPos[5]=0;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
		}
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_Orientation==0){
			bb_agaw.g_SetSize(0.4f,-37171.0f);
			// The logo reuses the last t_far, computed from 100, so it arrives together with frame
			// 1.
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,128-t_far*8,0);
		}
		if(bb_agaw.g_AGAW_Orientation==1){
			bb_agaw.g_SetSize(0.35f,-37171.0f);
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,160-t_far*8,0);
		}
		bb_agaw.g_SetSize(1.0f,-37171.0f);
		bb_agaw.g_DrawImg(90,bb_agaw.g_jscrw-64,48.0f,10);
		bb_agaw.g_SetSize(0.5f,-37171.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw-64,bb_agaw.g_jscrh*0.65f-32.0f,"Levels",1.0f,1.0f,0.0f,0.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw-64,bb_agaw.g_jscrh*0.65f+32.0f,"Complete",1.0f,1.0f,0.0f,0.0f);
		bb_agaw.g_SetSize(0.75f,-37171.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw-64,bb_agaw.g_jscrh*0.65f,String.valueOf(bb_agaw.g_AGAW_Score[20]),1.0f,1.0f,0.0f,0.0f);
		m_Draw_Scoreboardb(t_x+64+bb_agaw.g_jscrw/3.0f,bb_agaw.g_jscrh-190,0,1);
		return 0;
	}
	/**
	 * Called from p_OnUpdate while GameMode is 1. It goes back to the menu and ranks plr[50] into
	 * the round's five-slot table at (GameType+1)*20, with plr[52] kept in parallel slots 10
	 * higher. It also keeps the last five results in slots 5-9, recomputes the totals, may send
	 * scores, and saves.
	 */
	public final int p_GotoMenu(){
		bb_agaw.g_Goto(0,-1);
		bb_agaw.g_StopTune();
		bb_agaw.g_LockKeys();
		bb_agaw.g_AGAW_LastRank=-1;
		bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
		int t_b=(bb_agaw.g_AGAW_GameType+1)*20;
		int t_rank=-1;
		// The rank is the first slot lower than the result. Example: table 5,3,2,0,0 and result 4
		// give rank 1; slots 4..2 take the values of 3..1 (5,3,3,2,0), then slot 1 becomes 4
		// (5,4,3,2,0). A result not above any slot leaves rank -1 and the table unchanged.
		for(int t_t=0;t_t<=4;t_t=t_t+1){
			if(t_rank==-1 && bb_agaw.g_AGAW_Score[t_b+t_t]<bb_agaw.g_plr[50]){
				t_rank=t_t;
			}
		}
		bb_agaw.g_AGAW_LastRank=t_rank;
		if(t_rank>-1){
			for(int t_t2=4;t_t2>=t_rank+1;t_t2=t_t2+-1){
				bb_agaw.g_AGAW_Score[t_b+t_t2]=bb_agaw.g_AGAW_Score[t_b+(t_t2-1)];
				bb_agaw.g_AGAW_Score[10+t_b+t_t2]=bb_agaw.g_AGAW_Score[10+t_b+(t_t2-1)];
			}
			bb_agaw.g_AGAW_Score[t_b+t_rank]=(int)bb_agaw.g_plr[50];
			bb_agaw.g_AGAW_Score[10+t_b+t_rank]=(int)bb_agaw.g_plr[52];
		}
		// History slots 6..9 take the values of 5..8 and slot 5 takes the newest result, so the
		// last five results are kept newest first.
		for(int t_m=4;t_m>=1;t_m=t_m+-1){
			bb_agaw.g_AGAW_Score[t_b+5+t_m]=bb_agaw.g_AGAW_Score[t_b+4+t_m];
		}
		bb_agaw.g_AGAW_Score[t_b+5]=(int)bb_agaw.g_plr[50];
		int t_wasTotal=bb_agaw.g_AGAW_Score[20];
		int t_total=0;
		int t_fives=0;
		// Score[20] becomes the sum of every round's best over rounds 1 to 100 (slots 40, 60, ...,
		// 2020), and Score[21] the count of rounds whose best is 5.
		for(int t_m2=1;t_m2<=100;t_m2=t_m2+1){
			t_b=(t_m2+1)*20;
			t_total+=bb_agaw.g_AGAW_Score[t_b];
			if(bb_agaw.g_AGAW_Score[t_b]==5){
				t_fives+=1;
			}
		}
		bb_agaw.g_AGAW_Score[20]=t_total;
		bb_agaw.g_AGAW_Score[21]=t_fives;
		bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
		// Set[5] counts visits, so scores are sent on the 1st, 6th, 11th visit and so on, on a new
		// top rank, or when the total rose.
		if(bb_agaw.g_AGAW_Set[5]%5==1 || t_rank==0 || t_total>t_wasTotal){
			p_SendScores(0);
		}
		bb_agaw.g_Save();
		return 0;
	}
	// Grid lookups wrap around the play area edges
	public final int p_isSolid(int p_x,int p_y){
		// Java % keeps the dividend's sign, so a negative result gets the width or height added: x
		// -1 with plr[61] at 23 gives 22. Cells are 10 floats apart and rows 50 cells wide; only
		// tile value 1 counts as solid.
		int t_x=(int)(p_x%bb_agaw.g_plr[61]);
		if(t_x<0){
			t_x=(int)(t_x+bb_agaw.g_plr[61]);
		}
		int t_y=(int)(p_y%bb_agaw.g_plr[62]);
		if(t_y<0){
			t_y=(int)(t_y+bb_agaw.g_plr[62]);
		}
		int t_tile=(int)bb_agaw.g_grid[(t_y*50+t_x)*10];
		if(t_tile!=1){
			return 0;
		}else{
			return 1;
		}
	}
	/**
	 * Handles a push in direction p_d (1 up, 2 right, 3 down, 4 left). It stores an undo snapshot,
	 * moves every crate that can go that way, and always moves the player one cell the same way.
	 * p_Game calls it only when the crate next to the player can move.
	 */
	public final int p_Move(int p_d){
		// Record the current state for undo
		if(m_replayCount<240){
			for(int t_n=0;t_n<=3;t_n=t_n+1){
				m_replay[m_replayCount*20+t_n*2+1]=(int)bb_agaw.g_plr[t_n*10+1];
				m_replay[m_replayCount*20+t_n*2+2]=(int)bb_agaw.g_plr[t_n*10+2];
			}
			m_replay[m_replayCount*20+8+1]=(int)bb_agaw.g_plr[101];
			m_replay[m_replayCount*20+8+2]=(int)bb_agaw.g_plr[102];
			m_replay[m_replayCount*20+8+3]=(int)bb_agaw.g_plr[105];
			m_replayCount+=1;
		}
		// plr[200+n] marks crate n as moved during this call, so each crate moves at most one
		// cell.
		bb_agaw.g_plr[200]=0.0f;
		bb_agaw.g_plr[201]=0.0f;
		bb_agaw.g_plr[202]=0.0f;
		bb_agaw.g_plr[203]=0.0f;
		int t_did=0;
		// Four passes let crates in a line move together, because flags are recomputed each pass.
		// Example: with crates at x 3 and 4 pushed right, pass 0 moves only the crate at 4, and
		// pass 1 then finds the cell free and moves the crate at 3. Four passes cover a line of
		// all four crates.
		for(int t_take=0;t_take<=3;t_take=t_take+1){
			for(int t_n2=0;t_n2<=3;t_n2=t_n2+1){
				int t_x=(int)bb_agaw.g_plr[t_n2*10+1];
				int t_y=(int)bb_agaw.g_plr[t_n2*10+2];
				// Slots +6..+9 per crate are the up, right, down and left mobility flags: each is
				// 1 unless a solid tile or another crate is next to it that way.
				bb_agaw.g_plr[t_n2*10+6]=1.0f;
				bb_agaw.g_plr[t_n2*10+7]=1.0f;
				bb_agaw.g_plr[t_n2*10+8]=1.0f;
				bb_agaw.g_plr[t_n2*10+9]=1.0f;
				if(p_isSolid(t_x,t_y-1)!=0){
					bb_agaw.g_plr[t_n2*10+6]=0.0f;
				}
				if(p_isSolid(t_x+1,t_y)!=0){
					bb_agaw.g_plr[t_n2*10+7]=0.0f;
				}
				if(p_isSolid(t_x,t_y+1)!=0){
					bb_agaw.g_plr[t_n2*10+8]=0.0f;
				}
				if(p_isSolid(t_x-1,t_y)!=0){
					bb_agaw.g_plr[t_n2*10+9]=0.0f;
				}
				for(int t_e=0;t_e<=3;t_e=t_e+1){
					if(t_e!=t_n2){
						if(bb_agaw.g_plr[t_e*10+1]==bb_agaw.g_plr[t_n2*10+1] && bb_agaw.g_plr[t_e*10+2]==bb_agaw.g_plr[t_n2*10+2]-1.0f){
							bb_agaw.g_plr[t_n2*10+6]=0.0f;
						}
						if(bb_agaw.g_plr[t_e*10+1]==bb_agaw.g_plr[t_n2*10+1]+1.0f && bb_agaw.g_plr[t_e*10+2]==bb_agaw.g_plr[t_n2*10+2]){
							bb_agaw.g_plr[t_n2*10+7]=0.0f;
						}
						if(bb_agaw.g_plr[t_e*10+1]==bb_agaw.g_plr[t_n2*10+1] && bb_agaw.g_plr[t_e*10+2]==bb_agaw.g_plr[t_n2*10+2]+1.0f){
							bb_agaw.g_plr[t_n2*10+8]=0.0f;
						}
						if(bb_agaw.g_plr[t_e*10+1]==bb_agaw.g_plr[t_n2*10+1]-1.0f && bb_agaw.g_plr[t_e*10+2]==bb_agaw.g_plr[t_n2*10+2]){
							bb_agaw.g_plr[t_n2*10+9]=0.0f;
						}
					}
				}
			}
			for(int t_n3=0;t_n3<=3;t_n3=t_n3+1){
				if(bb_agaw.g_plr[t_n3+200]==0.0f && p_d==1 && bb_agaw.g_plr[t_n3*10+6]==1.0f){
					// The cell changes at once and the offset slot (+4 for x, +5 for y) starts one
					// cell back; p_Game eases it to 0 at 0.05 per frame, so a crate slides over 20
					// frames.
					bb_agaw.g_plr[t_n3*10+2]=bb_agaw.g_plr[t_n3*10+2]-1.0f;
					bb_agaw.g_plr[t_n3*10+5]=1.0f;
					bb_agaw.g_plr[t_n3+200]=1.0f;
					t_did=1;
				}
				if(bb_agaw.g_plr[t_n3+200]==0.0f && p_d==2 && bb_agaw.g_plr[t_n3*10+7]==1.0f){
					bb_agaw.g_plr[t_n3*10+1]=bb_agaw.g_plr[t_n3*10+1]+1.0f;
					bb_agaw.g_plr[t_n3*10+4]=-1.0f;
					bb_agaw.g_plr[t_n3+200]=1.0f;
					t_did=1;
				}
				if(bb_agaw.g_plr[t_n3+200]==0.0f && p_d==3 && bb_agaw.g_plr[t_n3*10+8]==1.0f){
					bb_agaw.g_plr[t_n3*10+2]=bb_agaw.g_plr[t_n3*10+2]+1.0f;
					bb_agaw.g_plr[t_n3*10+5]=-1.0f;
					bb_agaw.g_plr[t_n3+200]=1.0f;
					t_did=1;
				}
				if(bb_agaw.g_plr[t_n3+200]==0.0f && p_d==4 && bb_agaw.g_plr[t_n3*10+9]==1.0f){
					bb_agaw.g_plr[t_n3*10+1]=bb_agaw.g_plr[t_n3*10+1]-1.0f;
					bb_agaw.g_plr[t_n3*10+4]=1.0f;
					bb_agaw.g_plr[t_n3+200]=1.0f;
					t_did=1;
				}
			}
		}
		if(t_did==1){
			bb_agaw.g_PlaySFX(1,-1.0f,1.0f,0.0f);
		}
		// The player steps whatever t_did is, using the same move-then-offset scheme in
		// plr[101..104].
		if(p_d==1){
			bb_agaw.g_plr[104]=1.0f;
			bb_agaw.g_plr[102]=bb_agaw.g_plr[102]-1.0f;
		}
		if(p_d==2){
			bb_agaw.g_plr[103]=-1.0f;
			bb_agaw.g_plr[101]=bb_agaw.g_plr[101]+1.0f;
		}
		if(p_d==3){
			bb_agaw.g_plr[104]=-1.0f;
			bb_agaw.g_plr[102]=bb_agaw.g_plr[102]+1.0f;
		}
		if(p_d==4){
			bb_agaw.g_plr[103]=1.0f;
			bb_agaw.g_plr[101]=bb_agaw.g_plr[101]-1.0f;
		}
		return 0;
	}
	/**
	 * Loads level number (GameType-1)*5 + plr[67], wrapped into 0..499, into g_grid and the crate
	 * slots. It also picks a start cell, resets the undo history, records the first snapshot and
	 * starts the tune. Example: GameType 1 with plr[67] 2 loads level 2, and GameType 101 with
	 * plr[67] 0 gives 500, which wraps to 0.
	 */
	public final int p_GetLev(int p_fn){
		bb_agaw.g_plr[66]=0.0f;
		int t_i=(int)((bb_agaw.g_AGAW_GameType-1)*5.0f+bb_agaw.g_plr[67]);
		// Seeding with GameType makes the image set and offset come out the same every time a
		// round is played.
		bb_agaw.g_SeedRnd(bb_agaw.g_AGAW_GameType);
		this.m_imageOffset=(int)bb_agaw.g_Rand(0.0f,6.0f)*7;
		this.m_imageSet=(int)bb_agaw.g_Rand(11.0f,19.0f);
		this.m_replayCount=0;
		int t_levNum=t_i%500;
		String t_levDat=bb_levs.g_GetLevDat(t_levNum<0?t_levNum+500:t_levNum);
		int t_x=0;
		int t_y=0;
		int t_b=0;
		// The board is 24 columns by 16 rows (indices 0..23 and 0..15), read column by column.
		// Character n is '0' plus the value, so the string needs at least 384 characters.
		bb_agaw.g_plr[61]=23.0f;
		bb_agaw.g_plr[62]=15.0f;
		int t_n=0;
		for(t_x=0;t_x<=(int)bb_agaw.g_plr[61];t_x=t_x+1){
			for(t_y=0;t_y<=(int)bb_agaw.g_plr[62];t_y=t_y+1){
				int t_ch=t_levDat.charAt(t_n)-48;
				bb_agaw.g_grid[(t_y*50+t_x)*10]=t_ch;
				bb_agaw.g_grid[(t_y*50+t_x)*10+1]=0.0f;
				// Values above 4 mark a crate standing on tile (value-5)
				if(t_ch>4){
					bb_agaw.g_grid[(t_y*50+t_x)*10]=t_ch-5;
					// Crates are numbered in reading order and t_b has no bound, so a level must
					// hold at most four crate cells.
					bb_agaw.g_plr[t_b*10+1]=t_x;
					bb_agaw.g_plr[t_b*10+2]=t_y;
					bb_agaw.g_plr[t_b*10+3]=1.0f;
					t_b+=1;
				}
				t_n+=1;
			}
		}
		// Look for a free start cell, widening the search around the centre
		for(t_n=0;t_n<=128;t_n=t_n+1){
			// The search radius is t_n/10 in whole steps: tries 0-9 use radius 0, tries 10-19
			// radius 1, and so on up to 12. A cell qualifies only with tile 0 and no crate, and
			// setting t_n to 128 ends the loop after a hit.
			int t_far=(int)Math.ceil(t_n/10);
			t_x=(int)(bb_agaw.g_plr[61]/2.0f+bb_agaw.g_Rand(-t_far,t_far));
			t_y=(int)(bb_agaw.g_plr[62]/2.0f+bb_agaw.g_Rand(-t_far,t_far));
			if(bb_agaw.g_grid[(t_y*50+t_x)*10]!=0.0f){
				t_x=-1;
			}
			for(int t_e=0;t_e<=3;t_e=t_e+1){
				if(bb_agaw.g_plr[t_e*10+1]==t_x && bb_agaw.g_plr[t_e*10+2]==t_y){
					t_x=-1;
				}
			}
			if(t_x>-1){
				t_n=128;
			}
		}
		bb_agaw.g_plr[101]=t_x;
		bb_agaw.g_plr[102]=t_y;
		// The player starts with facing 3, and the move budget plr[55] comes from g_LevLong.
		bb_agaw.g_plr[105]=3.0f;
		bb_agaw.g_plr[55]=bb_levs.g_LevLong;
		// The start state becomes snapshot 0, because replayCount was reset above, so undo can
		// always return to it.
		if(m_replayCount<240){
			for(int t_n2=0;t_n2<=3;t_n2=t_n2+1){
				m_replay[m_replayCount*20+t_n2*2+1]=(int)bb_agaw.g_plr[t_n2*10+1];
				m_replay[m_replayCount*20+t_n2*2+2]=(int)bb_agaw.g_plr[t_n2*10+2];
			}
			m_replay[m_replayCount*20+8+1]=(int)bb_agaw.g_plr[101];
			m_replay[m_replayCount*20+8+2]=(int)bb_agaw.g_plr[102];
			m_replay[m_replayCount*20+8+3]=(int)bb_agaw.g_plr[105];
			m_replayCount+=1;
		}
		bb_agaw.g_PlayTune("Notified",1);
		return 0;
	}
	/**
	 * Restores the state p_Move saved before the latest push. After a level loads the count is 1;
	 * one push stores snapshot 1 and makes the count 2, and undo drops it to 1 and restores
	 * snapshot 1. At 0 the count is clamped and snapshot 0, the start layout, is restored again.
	 * Walks are not recorded, so undo also returns the player to where that push began. Offsets
	 * are zeroed so pieces snap into place, and one move is refunded, capped at g_LevLong.
	 */
	public final int p_Undo(){
		m_replayCount-=1;
		if(m_replayCount>0){
			// The sound plays only while earlier snapshots remain.
			bb_agaw.g_PlaySFX(7,-1.0f,1.0f,0.0f);
		}
		if(m_replayCount<0){
			m_replayCount=0;
		}
		if(m_replayCount>-1){
			for(int t_n=0;t_n<=3;t_n=t_n+1){
				bb_agaw.g_plr[t_n*10+1]=m_replay[m_replayCount*20+t_n*2+1];
				bb_agaw.g_plr[t_n*10+2]=m_replay[m_replayCount*20+t_n*2+2];
				bb_agaw.g_plr[t_n*10+4]=0.0f;
				bb_agaw.g_plr[t_n*10+5]=0.0f;
			}
			bb_agaw.g_plr[101]=this.m_replay[m_replayCount*20+8+1];
			bb_agaw.g_plr[102]=this.m_replay[m_replayCount*20+8+2];
			bb_agaw.g_plr[105]=this.m_replay[m_replayCount*20+8+3];
			bb_agaw.g_plr[104]=0.0f;
			bb_agaw.g_plr[103]=0.0f;
		}
		bb_agaw.g_plr[55]+=1.0f;
		if(bb_agaw.g_plr[55]>bb_levs.g_LevLong){
			bb_agaw.g_plr[55]=bb_levs.g_LevLong;
		}
		return 0;
	}
	/**
	 * Runs one frame of play: draws the board, checks targets for completion, takes walk, push,
	 * skip and undo input, eases the sliding offsets and runs the level-complete sequence.
	 */
	public final int p_Game(){
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		float t_spd=0.05f;
		int t_complete=1;
		int t_moving=0;
		int t_cantMove=0;
		bb_agaw.g_ResetDraw();
		float t_dx=0.0f;
		float t_dy=0.0f;
		// Columns are 32 px and rows 24 px apart, so the board is centred using half of 23 columns
		// (368 px) and 15 rows (180 px).
		float t_cx=bb_agaw.g_jscrw/2-bb_agaw.g_plr[61]*16.0f;
		float t_cy=bb_agaw.g_jscrh/2-bb_agaw.g_plr[62]*12.0f;
		int t_y=0;
		// Drawing goes row by row, each row's tiles followed by the player and crates in it, so
		// later rows paint over earlier ones.
		while(t_y<=(int)bb_agaw.g_plr[62]){
			int t_x=0;
			while(t_x<=(int)bb_agaw.g_plr[61]){
				int t_i=(t_y*50+t_x)*10;
				t_dx=(t_x+bb_agaw.g_grid[t_i+1])*32.0f+t_cx;
				t_dy=(t_y+bb_agaw.g_grid[t_i+2])*24.0f+t_cy;
				bb_agaw.g_DrawImg(this.m_imageSet,t_dx,t_dy,(int)(bb_agaw.g_grid[t_i]+this.m_imageOffset));
				// Tile 2 is a target; the level is complete when every target holds a crate
				if(bb_agaw.g_grid[t_i]==2.0f){
					int t_test=0;
					// Slot +7 is a per-target latch: it drops by 1 each frame and is reset to 2
					// while a settled crate (both offsets 0) stands on the tile. A new arrival
					// finds it below 1 and plays sound 3. The frame after the crate leaves it
					// falls to 1, and the check below sets it to 0 and plays sound 2.
					bb_agaw.g_grid[t_i+7]=bb_agaw.g_grid[t_i+7]-1.0f;
					for(int t_s=0;t_s<=3;t_s=t_s+1){
						if(bb_agaw.g_plr[t_s*10+1]==t_x && bb_agaw.g_plr[t_s*10+2]==t_y && bb_agaw.g_plr[t_s*10+4]==0.0f && bb_agaw.g_plr[t_s*10+5]==0.0f){
							if(bb_agaw.g_grid[t_i+7]<1.0f){
								bb_agaw.g_grid[t_i+7]=2.0f;
								bb_agaw.g_PlaySFX(3,bb_random.g_Rnd2(0.8f,1.2f),0.3f,0.0f);
							}
							bb_agaw.g_Alpha(0.25f);
							bb_agaw.g_grid[t_i+7]=2.0f;
							bb_agaw.g_DrawImg(3,t_dx,t_dy-240.0f,0);
							bb_agaw.g_Alpha(0.8f);
							bb_agaw.g_DrawImg(3,t_dx,t_dy-240.0f,1);
							t_test=1;
							bb_agaw.g_Alpha(1.0f);
						}
					}
					if(bb_agaw.g_grid[t_i+7]==1.0f){
						bb_agaw.g_grid[t_i+7]=0.0f;
						bb_agaw.g_PlaySFX(2,bb_random.g_Rnd2(0.8f,1.2f),0.3f,0.0f);
					}
					// Any target without a settled crate clears t_complete, so a board with no
					// target tiles counts as complete at once.
					if(t_test==0){
						t_complete=0;
					}
				}
				t_x+=1;
			}
			// && binds tighter than ||. The player is drawn with its own row or, while plr[104] is
			// positive after a move up, with the row below it came from, so it stays layered with
			// that row.
			if(t_y==bb_agaw.g_plr[102] || t_y==bb_agaw.g_plr[102]+1.0f && bb_agaw.g_plr[104]>0.0f){
				t_dx=(bb_agaw.g_plr[101]+bb_agaw.g_plr[103])*32.0f+t_cx;
				t_dy=(bb_agaw.g_plr[102]+bb_agaw.g_plr[104])*24.0f+t_cy;
				// Frame = 7 × facing (plr[105]) + floor of the walk step plr[107], plus 3 while
				// pushing (plr[106] 1) or holding key 10. Facing 2, step 1.4 and key 10 held give
				// 14+1+3 = 18.
				int t_frame=(int)(7.0f*bb_agaw.g_plr[105]);
				t_frame=(int)(t_frame+(float)Math.floor(bb_agaw.g_plr[107]));
				if(bb_agaw.g_plr[106]==1.0f || bb_agaw.g_PlayKey(10,-2)>0.0f){
					t_frame+=3;
				}
				// Standing still on tile 4 shows frame 28 and sets t_cantMove to 1, which blocks
				// walking below and flashes the undo hint. plr[58] lets sound 4 play once until
				// t_cantMove is 0 again.
				if(bb_agaw.g_grid[(int)((bb_agaw.g_plr[102]*50+bb_agaw.g_plr[101])*10.0f)]==4.0f && bb_agaw.g_plr[103]==0.0f && bb_agaw.g_plr[104]==0.0f){
					t_frame=28;
					t_cantMove=1;
					if(bb_agaw.g_plr[58]==0.0f){
						bb_agaw.g_plr[58]=1.0f;
						bb_agaw.g_PlaySFX(4,-1.0f,1.0f,0.0f);
					}
				}
				if(bb_agaw.g_plr[57]!=0.0f){
					t_dy-=bb_math.g_Abs2((float)Math.sin(bb_app.g_Millisecs()/2.0f*bb_std_lang.D2R)*6.0f);
					// After completion (plr[57] from the previous frame) the player bobs and
					// cycles frames 6, 13, 20 and 27, switching every 80 ms.
					t_frame=bb_app.g_Millisecs()/80%4*7+6;
				}
				bb_agaw.g_DrawImg(2,t_dx,t_dy-8.0f,t_frame);
			}
			for(int t_n=0;t_n<=3;t_n=t_n+1){
				// Crates follow the same layering rule: a crate one row up whose y offset is
				// positive is still drawn with this row while it slides up out of it. Slot +3 is 1
				// only for crates placed by p_GetLev.
				if((bb_agaw.g_plr[t_n*10+2]==t_y || bb_agaw.g_plr[t_n*10+2]==t_y-1 && bb_agaw.g_plr[t_n*10+5]>0.0f) && bb_agaw.g_plr[t_n*10+3]==1.0f){
					t_dx=(bb_agaw.g_plr[t_n*10+1]+bb_agaw.g_plr[t_n*10+4])*32.0f+t_cx;
					t_dy=(bb_agaw.g_plr[t_n*10+2]+bb_agaw.g_plr[t_n*10+5])*24.0f+t_cy;
					if(bb_agaw.g_plr[t_n*10+3]==1.0f){
						bb_agaw.g_DrawImg(this.m_imageSet,t_dx,t_dy,this.m_imageOffset+5);
					}
				}
			}
			t_y+=1;
		}
		// The walk step grows 0.4 per frame when walking and 0.2 when pushing, and goes back by 2
		// once it reaches 3, so after the first cycle it stays between 1 and 3: 2.8 + 0.4 = 3.2
		// becomes 1.2.
		if(bb_agaw.g_plr[103]!=0.0f || bb_agaw.g_plr[104]!=0.0f){
			bb_agaw.g_plr[107]+=0.2f;
			if(bb_agaw.g_plr[106]==0.0f){
				bb_agaw.g_plr[107]+=0.2f;
			}
			if(bb_agaw.g_plr[107]>=3.0f){
				bb_agaw.g_plr[107]-=2.0f;
			}
		}
		int t_cu=1;
		int t_cd=1;
		int t_cl=1;
		int t_cr=1;
		// Walk input is read only while both player offsets are 0; t_cu, t_cr, t_cd and t_cl are
		// cleared by a solid tile or any crate in that direction.
		if(bb_agaw.g_plr[103]==0.0f && bb_agaw.g_plr[104]==0.0f){
			if(p_isSolid((int)bb_agaw.g_plr[101],(int)(bb_agaw.g_plr[102]-1.0f))!=0){
				t_cu=0;
			}
			if(p_isSolid((int)(bb_agaw.g_plr[101]+1.0f),(int)bb_agaw.g_plr[102])!=0){
				t_cr=0;
			}
			if(p_isSolid((int)bb_agaw.g_plr[101],(int)(bb_agaw.g_plr[102]+1.0f))!=0){
				t_cd=0;
			}
			if(p_isSolid((int)(bb_agaw.g_plr[101]-1.0f),(int)bb_agaw.g_plr[102])!=0){
				t_cl=0;
			}
			for(int t_n2=0;t_n2<=3;t_n2=t_n2+1){
				if(bb_agaw.g_plr[t_n2*10+1]==bb_agaw.g_plr[101] && bb_agaw.g_plr[t_n2*10+2]==bb_agaw.g_plr[102]-1.0f){
					t_cu=0;
				}
				if(bb_agaw.g_plr[t_n2*10+1]==bb_agaw.g_plr[101]+1.0f && bb_agaw.g_plr[t_n2*10+2]==bb_agaw.g_plr[102]){
					t_cr=0;
				}
				if(bb_agaw.g_plr[t_n2*10+1]==bb_agaw.g_plr[101] && bb_agaw.g_plr[t_n2*10+2]==bb_agaw.g_plr[102]+1.0f){
					t_cd=0;
				}
				if(bb_agaw.g_plr[t_n2*10+1]==bb_agaw.g_plr[101]-1.0f && bb_agaw.g_plr[t_n2*10+2]==bb_agaw.g_plr[102]){
					t_cl=0;
				}
			}
			// Walking needs an unfinished level, the player off tile 4 and at least one move left,
			// but does not spend a move. Keys 0, 5, 8 and 3 are up, right, down and left; the cell
			// changes at once and the offset starts one cell back.
			if(t_complete==0 && bb_agaw.g_grid[(int)((bb_agaw.g_plr[102]*50+bb_agaw.g_plr[101])*10.0f)]!=4.0f && bb_agaw.g_plr[55]>0.0f){
				if(bb_agaw.g_PlayKey(0,-2)!=0.0f && t_cu==1 && bb_agaw.g_plr[103]==0.0f && bb_agaw.g_plr[104]==0.0f){
					bb_agaw.g_plr[104]=1.0f;
					bb_agaw.g_plr[102]=bb_agaw.g_plr[102]-1.0f;
					bb_agaw.g_plr[106]=0.0f;
					bb_agaw.g_plr[105]=0.0f;
				}
				if(bb_agaw.g_PlayKey(5,-2)!=0.0f && t_cr==1 && bb_agaw.g_plr[103]==0.0f && bb_agaw.g_plr[104]==0.0f){
					bb_agaw.g_plr[103]=-1.0f;
					bb_agaw.g_plr[101]=bb_agaw.g_plr[101]+1.0f;
					bb_agaw.g_plr[106]=0.0f;
					bb_agaw.g_plr[105]=1.0f;
				}
				if(bb_agaw.g_PlayKey(8,-2)!=0.0f && t_cd==1 && bb_agaw.g_plr[103]==0.0f && bb_agaw.g_plr[104]==0.0f){
					bb_agaw.g_plr[104]=-1.0f;
					bb_agaw.g_plr[102]=bb_agaw.g_plr[102]+1.0f;
					bb_agaw.g_plr[106]=0.0f;
					bb_agaw.g_plr[105]=2.0f;
				}
				if(bb_agaw.g_PlayKey(3,-2)!=0.0f && t_cl==1 && bb_agaw.g_plr[103]==0.0f && bb_agaw.g_plr[104]==0.0f){
					bb_agaw.g_plr[103]=1.0f;
					bb_agaw.g_plr[101]=bb_agaw.g_plr[101]-1.0f;
					bb_agaw.g_plr[106]=0.0f;
					bb_agaw.g_plr[105]=3.0f;
				}
			}
		}
		if(bb_agaw.g_plr[103]==0.0f && bb_agaw.g_plr[104]==0.0f){
			bb_agaw.g_plr[107]=0.0f;
			bb_agaw.g_plr[106]=0.0f;
		}
		// Player offsets ease toward 0 by 0.05 per frame, doubled while not pushing (plr[106] 0),
		// so a walk takes 10 frames and a push 20. Crate offsets move 0.05 per frame and set
		// plr[106] to 1 while they do, which slows the player to match.
		if(bb_agaw.g_plr[103]<0.0f){
			t_moving=1;
			bb_agaw.g_plr[103]=bb_agaw.g_plr[103]+t_spd;
			if(bb_agaw.g_plr[106]==0.0f){
				bb_agaw.g_plr[103]=bb_agaw.g_plr[103]+t_spd;
			}
			if(bb_agaw.g_plr[103]>0.0f){
				bb_agaw.g_plr[103]=0.0f;
			}
		}
		if(bb_agaw.g_plr[103]>0.0f){
			t_moving=1;
			bb_agaw.g_plr[103]=bb_agaw.g_plr[103]-t_spd;
			if(bb_agaw.g_plr[106]==0.0f){
				bb_agaw.g_plr[103]=bb_agaw.g_plr[103]-t_spd;
			}
			if(bb_agaw.g_plr[103]<0.0f){
				bb_agaw.g_plr[103]=0.0f;
			}
		}
		if(bb_agaw.g_plr[104]<0.0f){
			t_moving=1;
			bb_agaw.g_plr[104]=bb_agaw.g_plr[104]+t_spd;
			if(bb_agaw.g_plr[106]==0.0f){
				bb_agaw.g_plr[104]=bb_agaw.g_plr[104]+t_spd;
			}
			if(bb_agaw.g_plr[104]>0.0f){
				bb_agaw.g_plr[104]=0.0f;
			}
		}
		if(bb_agaw.g_plr[104]>0.0f){
			t_moving=1;
			bb_agaw.g_plr[104]=bb_agaw.g_plr[104]-t_spd;
			if(bb_agaw.g_plr[106]==0.0f){
				bb_agaw.g_plr[104]=bb_agaw.g_plr[104]-t_spd;
			}
			if(bb_agaw.g_plr[104]<0.0f){
				bb_agaw.g_plr[104]=0.0f;
			}
		}
		for(int t_n3=0;t_n3<=3;t_n3=t_n3+1){
			if(bb_agaw.g_plr[t_n3*10+4]<0.0f){
				t_moving=1;
				bb_agaw.g_plr[t_n3*10+4]=bb_agaw.g_plr[t_n3*10+4]+t_spd;
				if(bb_agaw.g_plr[t_n3*10+4]>0.0f){
					bb_agaw.g_plr[t_n3*10+4]=0.0f;
				}
				bb_agaw.g_plr[106]=1.0f;
			}
			if(bb_agaw.g_plr[t_n3*10+4]>0.0f){
				t_moving=1;
				bb_agaw.g_plr[t_n3*10+4]=bb_agaw.g_plr[t_n3*10+4]-t_spd;
				if(bb_agaw.g_plr[t_n3*10+4]<0.0f){
					bb_agaw.g_plr[t_n3*10+4]=0.0f;
				}
				bb_agaw.g_plr[106]=1.0f;
			}
			if(bb_agaw.g_plr[t_n3*10+5]<0.0f){
				t_moving=1;
				bb_agaw.g_plr[t_n3*10+5]=bb_agaw.g_plr[t_n3*10+5]+t_spd;
				if(bb_agaw.g_plr[t_n3*10+5]>0.0f){
					bb_agaw.g_plr[t_n3*10+5]=0.0f;
				}
				bb_agaw.g_plr[106]=1.0f;
			}
			if(bb_agaw.g_plr[t_n3*10+5]>0.0f){
				t_moving=1;
				bb_agaw.g_plr[t_n3*10+5]=bb_agaw.g_plr[t_n3*10+5]-t_spd;
				if(bb_agaw.g_plr[t_n3*10+5]<0.0f){
					bb_agaw.g_plr[t_n3*10+5]=0.0f;
				}
				bb_agaw.g_plr[106]=1.0f;
			}
		}
		// Push input is taken only when nothing is sliding; the crate mobility flags are
		// recomputed here the same way as in p_Move.
		if(t_moving==0){
			for(int t_n4=0;t_n4<=3;t_n4=t_n4+1){
				int t_x2=(int)bb_agaw.g_plr[t_n4*10+1];
				int t_y2=(int)bb_agaw.g_plr[t_n4*10+2];
				bb_agaw.g_plr[t_n4*10+6]=1.0f;
				bb_agaw.g_plr[t_n4*10+7]=1.0f;
				bb_agaw.g_plr[t_n4*10+8]=1.0f;
				bb_agaw.g_plr[t_n4*10+9]=1.0f;
				if(p_isSolid(t_x2,t_y2-1)!=0){
					bb_agaw.g_plr[t_n4*10+6]=0.0f;
				}
				if(p_isSolid(t_x2+1,t_y2)!=0){
					bb_agaw.g_plr[t_n4*10+7]=0.0f;
				}
				if(p_isSolid(t_x2,t_y2+1)!=0){
					bb_agaw.g_plr[t_n4*10+8]=0.0f;
				}
				if(p_isSolid(t_x2-1,t_y2)!=0){
					bb_agaw.g_plr[t_n4*10+9]=0.0f;
				}
				for(int t_e2=0;t_e2<=3;t_e2=t_e2+1){
					if(t_e2!=t_n4){
						if(bb_agaw.g_plr[t_e2*10+1]==bb_agaw.g_plr[t_n4*10+1] && bb_agaw.g_plr[t_e2*10+2]==bb_agaw.g_plr[t_n4*10+2]-1.0f){
							bb_agaw.g_plr[t_n4*10+6]=0.0f;
						}
						if(bb_agaw.g_plr[t_e2*10+1]==bb_agaw.g_plr[t_n4*10+1]+1.0f && bb_agaw.g_plr[t_e2*10+2]==bb_agaw.g_plr[t_n4*10+2]){
							bb_agaw.g_plr[t_n4*10+7]=0.0f;
						}
						if(bb_agaw.g_plr[t_e2*10+1]==bb_agaw.g_plr[t_n4*10+1] && bb_agaw.g_plr[t_e2*10+2]==bb_agaw.g_plr[t_n4*10+2]+1.0f){
							bb_agaw.g_plr[t_n4*10+8]=0.0f;
						}
						if(bb_agaw.g_plr[t_e2*10+1]==bb_agaw.g_plr[t_n4*10+1]-1.0f && bb_agaw.g_plr[t_e2*10+2]==bb_agaw.g_plr[t_n4*10+2]){
							bb_agaw.g_plr[t_n4*10+9]=0.0f;
						}
					}
				}
			}
			bb_agaw.g_plr[300]=0.0f;
			bb_agaw.g_plr[301]=0.0f;
			bb_agaw.g_plr[302]=0.0f;
			bb_agaw.g_plr[303]=0.0f;
			// plr[300..303] mark a crate directly up, right, down or left of the player that can
			// itself move that way.
			for(int t_n5=0;t_n5<=3;t_n5=t_n5+1){
				if(bb_agaw.g_plr[t_n5*10+1]==bb_agaw.g_plr[101] && bb_agaw.g_plr[t_n5*10+2]==bb_agaw.g_plr[102]-1.0f && bb_agaw.g_plr[t_n5*10+6]==1.0f){
					bb_agaw.g_plr[300]=1.0f;
				}
				if(bb_agaw.g_plr[t_n5*10+1]==bb_agaw.g_plr[101]+1.0f && bb_agaw.g_plr[t_n5*10+2]==bb_agaw.g_plr[102] && bb_agaw.g_plr[t_n5*10+7]==1.0f){
					bb_agaw.g_plr[301]=1.0f;
				}
				if(bb_agaw.g_plr[t_n5*10+1]==bb_agaw.g_plr[101] && bb_agaw.g_plr[t_n5*10+2]==bb_agaw.g_plr[102]+1.0f && bb_agaw.g_plr[t_n5*10+8]==1.0f){
					bb_agaw.g_plr[302]=1.0f;
				}
				if(bb_agaw.g_plr[t_n5*10+1]==bb_agaw.g_plr[101]-1.0f && bb_agaw.g_plr[t_n5*10+2]==bb_agaw.g_plr[102] && bb_agaw.g_plr[t_n5*10+9]==1.0f){
					bb_agaw.g_plr[303]=1.0f;
				}
			}
			int t_did=t_moving;
			// A push needs key 10 held together with a direction, an unfinished level and a move
			// left. It spends one move, and t_did limits it to one direction per frame.
			if(bb_agaw.g_PlayKey(10,-2)!=0.0f && t_complete==0 && bb_agaw.g_plr[55]>0.0f){
				if(bb_agaw.g_PlayKey(0,-2)!=0.0f && t_did==0 && bb_agaw.g_plr[300]==1.0f){
					bb_agaw.g_plr[55]=bb_agaw.g_plr[55]-1.0f;
					t_did=1;
					this.p_Move(1);
					bb_agaw.g_plr[105]=0.0f;
				}
				if(bb_agaw.g_PlayKey(5,-2)!=0.0f && t_did==0 && bb_agaw.g_plr[301]==1.0f){
					bb_agaw.g_plr[55]=bb_agaw.g_plr[55]-1.0f;
					t_did=1;
					this.p_Move(2);
					bb_agaw.g_plr[105]=1.0f;
				}
				if(bb_agaw.g_PlayKey(8,-2)!=0.0f && t_did==0 && bb_agaw.g_plr[302]==1.0f){
					bb_agaw.g_plr[55]=bb_agaw.g_plr[55]-1.0f;
					t_did=1;
					this.p_Move(3);
					bb_agaw.g_plr[105]=2.0f;
				}
				if(bb_agaw.g_PlayKey(3,-2)!=0.0f && t_did==0 && bb_agaw.g_plr[303]==1.0f){
					bb_agaw.g_plr[55]=bb_agaw.g_plr[55]-1.0f;
					this.p_Move(4);
					bb_agaw.g_plr[105]=3.0f;
				}
			}
		}
		int t_m=(int)bb_agaw.g_plr[55];
		if(t_m<0){
			t_m=0;
		}
		bb_agaw.g_ResetDraw();
		// With no moves left t_cantMove is 2, which also flashes the move counter.
		if(t_m<1){
			t_cantMove=2;
		}
		if(bb_agaw.g_AGAW_ScreenshotMode==0){
			bb_agaw.g_SetCol(180.0f,255.0f,180.0f,0.6f);
			bb_agaw.g_SetSize(1.0f,-37171.0f);
			if(t_cantMove>1 && bb_app.g_Millisecs()%600<300 && t_complete==0){
				bb_agaw.g_SetSize(1.5f,-37171.0f);
			}
			bb_agaw.g_Text(bb_agaw.g_jscrw-64,bb_agaw.g_jscrh-48,String.valueOf(t_m),1.0f,1.0f,0.0f,0.0f);
			bb_agaw.g_SetCol(255.0f,180.0f,180.0f,0.6f);
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			if(t_cantMove>1 && bb_app.g_Millisecs()%600<300 && t_complete==0){
				bb_agaw.g_SetSize(1.0f,-37171.0f);
			}
			bb_agaw.g_Text(bb_agaw.g_jscrw-64,bb_agaw.g_jscrh-24,"Moves",1.0f,1.0f,0.0f,0.0f);
			bb_agaw.g_SetCol(100.0f,180.0f,255.0f,0.6f);
			bb_agaw.g_SetSize(0.3f,-37171.0f);
			bb_agaw.g_Text(bb_agaw.g_jscrw-32,16.0f,bb_agaw.g_Right("000"+String.valueOf((bb_agaw.g_AGAW_GameType-1)*5+(int)bb_agaw.g_plr[67]),3),1.0f,1.0f,0.0f,0.0f);
		}
		// kdis[12] is an edge latch for the skip key: it is cleared on release and set by the
		// press that skips.
		if(bb_agaw.g_PlayKey(12,-2)==0.0f){
			bb_agaw.g_kdis[12]=0;
		}
		if(t_complete==0){
			bb_agaw.g_ResetDraw();
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			int t_b2=(bb_agaw.g_AGAW_GameType+1)*20;
			int t_best=bb_agaw.g_AGAW_Score[t_b2];
			if(bb_agaw.g_AGAW_ScreenshotMode==0){
				bb_agaw.g_DrawImg(20,bb_agaw.g_jscrw/2,16.0f,t_best);
			}
			// Skipping is allowed while this round's best (levels done) exceeds the current level
			// index and the level is before the fifth. A best of 3 allows skips from levels 0 to
			// 2.
			if(t_best>bb_agaw.g_plr[67] && bb_agaw.g_plr[67]<4.0f){
				bb_agaw.g_SetSize(0.4f,-37171.0f);
				if(bb_agaw.g_AGAW_ScreenshotMode==0){
					bb_agaw.g_Text(bb_agaw.g_jscrw/2-115,16.0f,"Skip \u00acL",0.0f,1.0f,0.0f,0.0f);
				}
				if(bb_agaw.g_kdis[12]==0 && bb_agaw.g_PlayKey(12,-2)!=0.0f){
					bb_agaw.g_kdis[12]=1;
					bb_agaw.g_plr[67]=bb_agaw.g_plr[67]+1.0f;
					this.p_GetLev((int)bb_agaw.g_plr[67]);
				}
			}
			if(bb_agaw.g_AGAW_ScreenshotMode==0){
				bb_agaw.g_SetCol(180.0f,255.0f,180.0f,0.6f);
				bb_agaw.g_SetSize(1.0f,-37171.0f);
				if(t_cantMove>0 && bb_app.g_Millisecs()%600<300 && t_complete==0){
					bb_agaw.g_SetSize(1.5f,-37171.0f);
				}
				bb_agaw.g_Text(64.0f,bb_agaw.g_jscrh-48,"\u00acI",1.0f,1.0f,0.0f,0.0f);
				bb_agaw.g_SetCol(255.0f,180.0f,180.0f,0.6f);
				bb_agaw.g_SetSize(0.5f,-37171.0f);
				if(t_cantMove>0 && bb_app.g_Millisecs()%600<300 && t_complete==0){
					bb_agaw.g_SetSize(1.0f,-37171.0f);
				}
				bb_agaw.g_Text(64.0f,bb_agaw.g_jscrh-24,"<-Undo",1.0f,1.0f,0.0f,0.0f);
			}
			if(bb_agaw.g_PlayKey(13,-2)==0.0f){
				bb_agaw.g_kdis[13]=0;
			}
			// Undo (key 13) fires once per press through the kdis[13] latch, and only while the
			// level is unfinished.
			if(bb_agaw.g_PlayKey(13,-2)!=0.0f && bb_agaw.g_kdis[13]==0){
				bb_agaw.g_kdis[13]=1;
				this.p_Undo();
			}
		}
		// plr[57] is rebuilt every frame, so the completion animation stops once a new level has
		// loaded.
		bb_agaw.g_plr[57]=0.0f;
		// On completion the round score is the levels done (plr[67]+1), raising the round's best in the
		// score table. plr[66] counts frames: the banner slides in over the first 30 frames (t_y =
		// (66-30)*16, clamped to 0), and after 120 frames the next level loads or the game ends.
		if(t_complete==1){
			bb_agaw.g_plr[50]=bb_agaw.g_plr[67]+1.0f;
			if(bb_agaw.g_AGAW_Score[(bb_agaw.g_AGAW_GameType+1)*20]<bb_agaw.g_plr[50]){
				bb_agaw.g_AGAW_Score[(bb_agaw.g_AGAW_GameType+1)*20]=(int)(bb_agaw.g_plr[67]+1.0f);
			}
			bb_agaw.g_plr[57]=1.0f;
			bb_agaw.g_plr[66]=bb_agaw.g_plr[66]+1.0f;
			t_y=(int)((bb_agaw.g_plr[66]-30.0f)*16.0f);
			if(t_y>0){
				t_y=0;
			}
			bb_agaw.g_SetSize(1.5f,-37171.0f);
			bb_agaw.g_StopTune();
			if(bb_agaw.g_plr[67]<4.0f && bb_agaw.g_plr[66]<121.0f){
				bb_agaw.g_Text(bb_agaw.g_jscrw/2-120,bb_agaw.g_jscrh/2-24-t_y,"Level",1.0f,1.0f,0.0f,0.0f);
				bb_agaw.g_Text(bb_agaw.g_jscrw/2+120,bb_agaw.g_jscrh/2+24+t_y,"Complete",1.0f,1.0f,0.0f,0.0f);
			}
			if(bb_agaw.g_plr[67]==4.0f && bb_agaw.g_plr[66]<121.0f){
				bb_agaw.g_Text(bb_agaw.g_jscrw/2-120,bb_agaw.g_jscrh/2-24-t_y,"Round",1.0f,1.0f,0.0f,0.0f);
				bb_agaw.g_Text(bb_agaw.g_jscrw/2+120,bb_agaw.g_jscrh/2+24+t_y,"Complete",1.0f,1.0f,0.0f,0.0f);
			}
			// p_GetLev resets plr[66] to 0, so the banner sequence starts again for the next
			// level.
			if(bb_agaw.g_plr[66]>120.0f && bb_agaw.g_plr[67]==4.0f){
				bb_agaw.g_EndGame(5);
			}
			if(bb_agaw.g_plr[66]>120.0f && bb_agaw.g_plr[67]<4.0f){
				bb_agaw.g_plr[67]=bb_agaw.g_plr[67]+1.0f;
				this.p_GetLev((int)bb_agaw.g_plr[67]);
			}
		}
		// plr[113] latches whether a player offset is past half a cell, so sound 5 plays once as a
		// step starts and once as it crosses the midpoint.
		if((bb_math.g_Abs2(bb_agaw.g_plr[103])>0.5f || bb_math.g_Abs2(bb_agaw.g_plr[104])>0.5f) && bb_agaw.g_plr[113]==0.0f){
			bb_agaw.g_plr[113]=1.0f;
			bb_agaw.g_PlaySFX(5,-1.0f,1.0f,0.0f);
		}
		if(bb_math.g_Abs2(bb_agaw.g_plr[103])<0.5f && bb_math.g_Abs2(bb_agaw.g_plr[104])<0.5f && bb_agaw.g_plr[113]!=0.0f){
			bb_agaw.g_plr[113]=0.0f;
			bb_agaw.g_PlaySFX(5,-1.0f,1.0f,0.0f);
		}
		if(t_cantMove==0){
			bb_agaw.g_plr[58]=0.0f;
		}
		return 0;
	}
	/**
	 * Starts a round: clears game state with g_FlushGame and loads a level, then passes 10 to
	 * g_Goto; p_OnUpdate runs p_Game while GameMode is 10.
	 */
	public final int p_GotoGame(){
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_plr[1]=bb_agaw.g_jscrw/2-64;
		bb_agaw.g_plr[2]=bb_agaw.g_jscrh/2-64;
		this.p_GetLev(0);
		bb_agaw.g_Goto(10,-1);
		bb_agaw.g_plr[67]=0.0f;
		return 0;
	}
	/**
	 * Per-frame driver. While the loader runs it shows p_LoadScreen. Afterwards, with OptCred 0 it
	 * dispatches on GameMode (0 main menu, 1 p_GotoMenu, 10 play, 11 p_GotoGame), and OptCred 1-3
	 * show options, credits or name entry. Forced sends and async events are handled last.
	 */
	@Override
	public final int p_OnUpdate(){
		bb_agaw.g_Sprtup=0;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_UpdateWorld();
		if(bb_agaw.g_AGAW_Loader>0){
			this.p_LoadScreen();
		}
		if(bb_agaw.g_AGAW_Loader==0){
			// Any mode other than the menu resets the menu bar, so it animates in again on return.
			if(bb_agaw.g_AGAW_GameMode!=0){
				bb_agaw.g_AGAW_MenuPos[10]=-64;
			}
			if(bb_agaw.g_AGAW_OptCred==0){
				int t_m=bb_agaw.g_AGAW_GameMode;
				if(t_m==0){
					this.p_MainMenu();
				}else{
					if(t_m==1){
						this.p_GotoMenu();
					}else{
						if(t_m==10){
							// An ended game is unpaused, so p_Game keeps running while g_GameOver
							// is shown.
							if(bb_agaw.g_AGAW_EndofGame>0){
								bb_agaw.g_AGAW_Paused=0;
							}
							if(bb_agaw.g_AGAW_Paused==0){
								this.p_Game();
							}
							bb_agaw.g_InGame();
						}else{
							if(t_m==11){
								this.p_GotoGame();
							}
						}
					}
				}
				if(bb_agaw.g_AGAW_EndofGame>0){
					bb_agaw.g_GameOver();
				}
			}
			if(bb_agaw.g_AGAW_OptCred==1){
				bb_agaw.g_Options();
			}
			if(bb_agaw.g_AGAW_OptCred==2){
				bb_agaw.g_Credits();
			}
			if(bb_agaw.g_AGAW_OptCred==3){
				bb_agaw.g_EnterName();
			}
		}
		bb_agaw.g_Buffer();
		// Setting CanSend first lets this send go ahead even while an earlier request is still
		// awaiting a reply.
		if(bb_agaw.g_AGAW_ForceSend==1){
			bb_agaw.g_AGAW_CanSend=1;
			p_SendScores(0);
			bb_agaw.g_AGAW_ForceSend=0;
		}
		// Async events, including HTTP completions, are processed here once per frame.
		bb_asyncevent.g_UpdateAsyncEvents();
		return 0;
	}
	// Parses the "{"-separated online score reply into the online board arrays
	public final int p_ManageOnline(String p_ftxt){
		// Any call re-enables sending; the board shows only if the first field is "OnlineScores".
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=1;
		// The reply needs at least 42 fields: two boards of five entries, four fields each, with a
		// 22-field stride between boards. Entry n of board b takes its name from bit[b*22+n*4+2]
		// and its score from bit[b*22+n*4+3] and stores them at (b+1)*20+n; board 1 entry 2 reads
		// fields 32 and 33 into slot 42. Fewer fields throw an index error, and a non-numeric
		// score throws NumberFormatException.
		String[] t_bit=bb_std_lang.split(p_ftxt,"{");
		if(t_bit[0].compareTo("OnlineScores")!=0){
			bb_agaw.g_AGAW_OnlineBoard=0;
		}else{
			for(int t_b=0;t_b<=1;t_b=t_b+1){
				for(int t_n=0;t_n<=4;t_n=t_n+1){
					int t_i=t_b*22+t_n*4+1;
					int t_u=(t_b+1)*20+t_n;
					if(t_bit[t_i+2].compareTo("")!=0){
						bb_agaw.g_AGAW_OnScore[t_u]=Integer.parseInt(t_bit[t_i+2].trim());
					}
					if(t_bit[t_i+2].compareTo("")==0){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
					}
					bb_agaw.g_AGAW_OnName[t_u]=t_bit[t_i+1];
				}
			}
		}
		return 0;
	}
	/**
	 * Any completed request re-enables sending, but only the latest one sets WebQueue to 2 and
	 * stores its text. Replies whose first 12 characters are "OnlineScores" refresh the online
	 * board.
	 */
	@Override
	public final void p_OnHttpRequestComplete(c_HttpRequest p_request){
		if(p_request==this.m_getRequest){
			bb_agaw.g_AGAW_WebQueue=2;
			bb_agaw.g_AGAW_WebReceived=p_request.p_ResponseText();
		}
		bb_agaw.g_AGAW_CanSend=1;
		String t_out=p_request.p_ResponseText();
		if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
			p_ManageOnline(t_out);
		}
	}
}
