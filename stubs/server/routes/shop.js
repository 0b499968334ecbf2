// Shop (issues 8, 9): a user's addresses (one default), orders and the cart count.
// Live.GetLiveInfo (opening a bought course's room) is in live.js.
module.exports = (app) => {
  const db = app.db;
  const addresses = () => (db.addresses = db.addresses || []);
  const orders = () => (db.orders = db.orders || []);
  const mine = (u) => addresses().filter((a) => a.uid === u.id);
  const show = (a) => ({ id: a.id, name: a.name, phone: a.phone, area: a.area, detail: a.detail, isDefault: a.isDefault });
  const find = (u, id) => mine(u).find((a) => a.id === String(id)) || app.fail(1001, 'The address does not exist');

  // Pages of 10, the default first, then newest first.
  app.service('Shop.GetAddressList', (p, ctx) => {
    const page = Math.max(parseInt(p.p, 10) || 1, 1);
    const list = mine(ctx.user()).sort((a, b) => (b.isDefault - a.isDefault) || (b.addtime - a.addtime));
    return list.slice((page - 1) * 10, page * 10).map(show);
  });

  // With an id it edits that address, else adds one; a user's first address is the default.
  app.service('Shop.SaveAddress', (p, ctx) => {
    const u = ctx.user();
    const a = p.id ? find(u, p.id) : { id: app.nextId(), uid: u.id, addtime: Date.now(), isDefault: mine(u).length ? 0 : 1 };
    Object.assign(a, { name: p.name, phone: p.phone, area: p.area, detail: p.detail });
    if (!p.id) addresses().push(a);
    return show(a);
  });

  // Removing the default makes the newest remaining address the default.
  app.service('Shop.DelAddress', (p, ctx) => {
    const u = ctx.user();
    const a = find(u, p.id);
    db.addresses = addresses().filter((x) => x !== a);
    const rest = mine(u).sort((x, y) => y.addtime - x.addtime);
    if (a.isDefault && rest.length) rest[0].isDefault = 1;
    return [];
  });

  app.service('Shop.SetDefaultAddress', (p, ctx) => {
    const u = ctx.user();
    const a = find(u, p.id);
    mine(u).forEach((x) => { x.isDefault = x === a ? 1 : 0; });
    return show(a);
  });

  // An object without id when the user has no default address.
  app.service('Shop.GetDefaultAddress', (p, ctx) => {
    const a = mine(ctx.user()).find((x) => x.isDefault);
    return a ? show(a) : {};
  });

  app.service('Shop.GetCartNum', (p, ctx) => ({ num: (ctx.user().cart || []).length }));

  // p.ids: course ids joined by commas; p.addressId "0" without an address; money from the courses.
  app.service('Shop.CreateOrder', (p, ctx) => {
    const u = ctx.user();
    const courses = String(p.ids || '').split(',').map((id) => db.courses.find((c) => c.id === id));
    if (!courses.length || courses.some((c) => !c)) app.fail(1001, 'The course does not exist');
    const money = courses.reduce((s, c) => s + parseFloat(c.price || 0), 0).toFixed(2);
    const o = { id: app.nextId(), uid: u.id, courseIds: courses.map((c) => c.id), addressId: String(p.addressId || '0'),
      method: parseInt(p.method, 10) || 0, money, status: 0, addtime: Date.now() };
    orders().push(o);
    return Object.assign({}, o, { courseIds: o.courseIds.join(',') });
  });

  // Paid: the order's courses become the user's and leave the cart.
  app.service('Shop.PayOrder', (p, ctx) => {
    const u = ctx.user();
    const o = orders().find((x) => x.id === String(p.id) && x.uid === u.id) || app.fail(1001, 'The order does not exist');
    o.status = 1;
    u.bought = u.bought || [];
    o.courseIds.forEach((id) => { if (!u.bought.includes(id)) u.bought.push(id); });
    u.cart = (u.cart || []).filter((id) => !o.courseIds.includes(id));
    return [];
  });
};
